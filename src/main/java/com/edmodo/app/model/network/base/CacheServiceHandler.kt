/*
 * Serves cached network results for interface methods that carry the Cache annotation, and stores
 * successful results so later calls can read them. A dynamic proxy built by proxy sends every
 * interface call to invoke, which only reads the cache and never sends a request itself.
 * getCachedResult and saveCacheIfNeeded both use the key from generateKey, so a saved entry is
 * found only when the method and the JSON of its arguments match exactly. Saving runs on an IO
 * coroutine and accepts only a Parcelable, or a List whose elements are Parcelable or null.
 */
package com.edmodo.app.model.network.base

import android.os.Parcelable
import com.edmodo.app.model.network.toNetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.findRootCause
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.JsonUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import com.edmodo.network.http.Cache
import kotlinx.coroutines.Job
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class CacheServiceHandler : InvocationHandler {
    companion object {
        /**
         * Each proxy gets a new handler, and the handler holds no fields, so every call on the
         * returned object ends up in invoke.
         */
        fun proxy(cls: Class<*>): Any = Proxy.newProxyInstance(
            cls.classLoader, arrayOf(cls),
            CacheServiceHandler()
        )

        /**
         * Used to retrieve cache immediately for request functions. Only these functions having [Cache]
         * annotation will be checked here. If [Cache.forceRequest] is true, cache should be handled
         * after the request finishes successfully, which is done by [saveCacheIfNeeded].
         */
        internal fun getCachedResult(
            method: Method, args: Array<out Any?>?, forceNull: Boolean = true
        ): Any? {
            val cache = method.getAnnotation(Cache::class.java)

            // With forceNull true (the default), a forceRequest method gets no cached value, so
            // its request runs and saveCacheIfNeeded stores the result afterwards; passing false
            // reads the cache anyway.
            if (cache == null || (cache.forceRequest && forceNull)) {
                return null
            }

            val cacheKey = generateKey(method, args)

            // Any exception while reading or checking the entry is logged and treated as a miss,
            // so callers see null rather than an error.
            return try {
                val cacheResult = CacheHelper.getNetworkCache(cacheKey)

                if (cacheResult == null) {
                    LogUtil.d { "Cache miss $cacheKey" }
                    return null
                }

                val timeout = cache.timeout.toLong()
                // The timeout is added to cacheTime and compared with currentTimeMillis, and zero
                // or less means the entry never expires; cacheTime 1000 with timeout 500 is a miss
                // at 1501. An expired entry is also removed, so later reads miss without checking
                // the time again.
                if (timeout > 0 &&
                    System.currentTimeMillis() > cacheResult.cacheTime + timeout) {
                    // Cache is too old and force to request
                    CacheHelper.clearNetworkCacheByKey(cacheKey)
                    LogUtil.d { "Cache expired $cacheKey" }
                    return null
                }

                // A single Parcelable takes priority over a list; if both are null, the result is
                // a miss and nothing is logged.
                val cached = cacheResult.bodyParcelable ?: cacheResult.bodyList

                if (cached != null) {
                    LogUtil.d { "Cache hint $cacheKey" }
                }

                cached
            } catch (e: Exception) {
                LogUtil.e { "Cache read fail $cacheKey" }
                null
            }
        }

        /**
         * Used to save cache after the request is finished successfully. Only these functions have
         * [Cache] annotation will be checked here.
         */
        internal fun saveCacheIfNeeded(method: Method, args: Array<out Any?>?, result: Any?): Job = launchIO {
            val cache = method.getAnnotation(Cache::class.java)
            // Because this runs inside launchIO, the caller only gets a Job and the write finishes
            // later; a null result or a missing annotation stores nothing.
            if (cache == null || result == null) return@launchIO

            val cacheKey = generateKey(method, args)
            try {
                val cacheResult = if (result is Parcelable) {
                    NetworkCacheResult(cache.groupName, cacheKey, bodyParcelable = result)
                } else if (result is List<*>) {
                    // Null elements are kept as null entries
                    val list = arrayListOf<Parcelable?>()
                    // One non-Parcelable element throws before putNetworkCache, so the catch below
                    // logs it and no part of the list is stored.
                    result.forEach {
                        if (it is Parcelable?) {
                            list.add(it)
                        } else {
                            throw IllegalArgumentException("Result to be cached isn't Parcelable or List<Parcelable?>")
                        }
                    }
                    NetworkCacheResult(cache.groupName, cacheKey, bodyList = list)
                } else {
                    throw IllegalArgumentException("Result to be cached isn't Parcelable or List<Parcelable?>")
                }

                CacheHelper.putNetworkCache(cacheResult)
                LogUtil.d { "Cache save $cacheKey" }

                // This check only logs after a successful save; the entry is still stored.
                if (cache.timeout <= 0 && !cache.forceRequest) {
                    // Not recommended if the request is not forced to be fired
                    LogUtil.e { "Be careful! This cache will not expire and the request is not forced!" }
                }
            } catch (e: Exception) {
                LogUtil.e(e) { "Cache save fail $cacheKey" }
            }
        }

        /**
         * Null args are serialized as an empty array, so calls to the same method with no
         * arguments share one key; methods on classes with the same simple name and method name
         * collide if their argument JSON matches.
         */
        internal fun generateKey(method: Method, args: Array<out Any?>?) =
            "${method.declaringClass.simpleName}.${method.name}${JsonUtil.toJson(args ?: arrayOf<Any?>())}"
    }


    /**
     * Passes forceNull false, so a forceRequest method can still return cached data here; a thrown
     * exception is rethrown as a network error built from its root cause.
     */
    override operator fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
       try {
           return getCachedResult(method, args, false)
       } catch (e: Exception) {
           throw e.findRootCause().toNetworkError()
       }
    }
}
