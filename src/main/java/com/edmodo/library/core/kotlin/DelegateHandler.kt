package com.edmodo.library.core.kotlin

import com.edmodo.library.core.LogUtil
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay
import org.jetbrains.annotations.Nullable

/**
 * A Java dynamic proxy handler, delegate the interface to any object instance
 */
@Suppress("PrivatePropertyName")
class DelegateHandler private constructor(
  var key: String,
  var cls: Class<*>? = null,
  var baseGetter: (() -> Any?)? = null
) : InvocationHandler {
  companion object {
    /**
     * One map per thread, so a delegate and its base only pair up when both are registered on the
     * same thread.
     */
    private val delegateMap = lazyThreadLocal { ConcurrentHashMap<String, DelegateHandler>() }

    private fun getOrCreateDelegateHandler(key: String): DelegateHandler {
      val delegateMap = getDelegateMap()
      return try {
        // Whichever of delegate() or setDelegateBase() runs first creates the entry; the other
        // call with the same key finds and completes it.
        delegateMap[key] ?: run {
          val newHandler = DelegateHandler(key)
          delegateMap[key] = newHandler
          newHandler
        }
      } finally {
        // this handler'll be removed from the map after a second
        val handler = delegateMap[key]
        Unit.launchIO {
          delay(1_000)
          if (handler != null) delegateMap.remove(key, handler)
        }
      }
    }

    private fun cleanIfNeeded(handler: DelegateHandler) {
      // Both halves are set, so the pairing is done and the key is freed for the next pair.
      if (handler.cls != null && handler.baseGetter != null) {
        getDelegateMap().remove(handler.key)
      }
    }

    /**
     * @param cls a Java interface class, which will become the real proxy class
     * @param key if the delegate needs to be initialized before its base created
     *
     * use on the top of a method, ie just use, don't make persistent usage of it
     *
     * NOTICE: need to reflect delegate, so should keep the proguard rule for the object,
     * which implements the delegate interface
     */
    fun <T : Any> delegate(cls: Class<T>, key: String = ""): T {
      // Only checked in debug builds: a delegated call returns null when no matching base exists,
      // so non-null return types would break callers.
      if (LogUtil.isDebugEnabled()) {
        cls.methods.forEach {
          if (it.returnType != Unit::class.java && it.returnType != Void::class.java &&
            it.returnType.name != "void" &&
            !it.isAnnotationPresent(Nullable::class.java)
          ) {
            throw IllegalArgumentException(
              "Only methods with Unit/Nullable return type can be delegated!\n$it"
            )
          }
        }
      }

      val handler = getOrCreateDelegateHandler(key)
      handler.cls = cls
      cleanIfNeeded(handler)

      // The proxy also implements the super-interfaces of cls, so calls through them reach the
      // same handler.
      @Suppress("UNCHECKED_CAST")
      return Proxy.newProxyInstance(
        cls.classLoader,
        arrayOf(cls, *cls.interfaces),
        handler
      ) as T
    }

    /**
     * @param baseGetter a base object which the received delegate proxy based on
     * @param key if the base mapping for delegate handler needs to be initialized before
     */
    fun setDelegateBase(baseGetter: () -> Any?, key: String = "") {
      val handler = getOrCreateDelegateHandler(key)
      handler.baseGetter = baseGetter
      cleanIfNeeded(handler)
    }

    private fun getDelegateMap(): MutableMap<String, DelegateHandler> {
      return delegateMap.value
    }

  }

  override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {
    // The base is fetched on every call, so a proxy follows whatever the getter currently returns.
    val base = baseGetter?.invoke()
    // Calls are forwarded only when the base implements cls; otherwise the call is logged and
    // dropped with a null result.
    return if (base != null && cls?.isAssignableFrom(base.javaClass) == true) {
      method?.invoke(base, *(args ?: arrayOf()))
    } else {
      LogUtil.e { "DelegateHandler cannot invoke $method" }
      null
    }
  }
}
