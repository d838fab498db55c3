package com.edmodo.app.model.network.base

import java.util.concurrent.ConcurrentHashMap

/**
 * Construct cache service's proxy via [CacheServiceHandler]
 * Apply [ConcurrentHashMap] to store the created proxies per service class
 */
object CacheServiceBuilder {
  private val cacheServiceCache: MutableMap<Class<*>, Any?>

  init {
    cacheServiceCache = ConcurrentHashMap()
  }

  @Suppress("UNCHECKED_CAST")
  fun <T : Any> create(cls: Class<T>): T {
    // A lookup followed by a put is not atomic, so two threads may each build a proxy and the
    // later put wins.
    return cacheServiceCache[cls]?.run { this as T }
        ?: run {
          (CacheServiceHandler.proxy(cls) as T)
              .apply { cacheServiceCache[cls] = this }
        }
  }
}
