/*
 * Caches results of methods annotated with Cache, keyed by the declaring class's simple name, the
 * method name and the JSON of the arguments. getCachedResult reads an entry and drops it once its
 * timeout has passed. saveCacheIfNeeded stores Parcelable or List results on an IO coroutine.
 * proxy builds a dynamic interface instance whose calls are answered from this cache alone,
 * returning null on a miss or for unannotated methods.
 */
package com.edmodo.androidlibrary.network.base

import android.os.Parcelable
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.JsonUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlinx.coroutines.Job

internal class CacheServiceHandler: InvocationHandler {

    companion object {

        fun proxy(cls: Class<*>): Any = Proxy.newProxyInstance(
            cls.classLoader,
            arrayOf(cls),
            CacheServiceHandler()
        )

        internal fun getCachedResult(method: Method, args: Array<out Any?>?, forceNull: Boolean = true): Any?{
            val annotation = method.getAnnotation(Cache::class.java) ?: return null

            // forceRequest skips the cache only when forceNull is true; invoke passes false, so
            // the proxy still serves forced entries.
            if (annotation.forceRequest && forceNull)
                return null

            val key = generateKey(method, args)

            // Any failure while reading the cache is treated as a miss.
            return try {
                val cacheResult = CacheHelper.getNetworkCache(key)
                if (cacheResult == null) {
                    LogUtil.d { "Cache miss $key" }
                } else {
                    // A timeout of zero or less (default -1) never expires. With timeout 60000 and
                    // cacheTime 1000, a read at 61001 clears the entry and returns null.
                    if (annotation.timeout > 0
                        && System.currentTimeMillis() > cacheResult.cacheTime + annotation.timeout) {
                        CacheHelper.clearNetworkCacheByKey(key)
                        LogUtil.d { "Cache expired $key" }
                        return null
                    }

                    // The Parcelable body wins over the list; when both are null the read falls
                    // through as a miss.
                    var returnValue: Any? = cacheResult.bodyParcelable
                    if (returnValue == null) {
                        returnValue = cacheResult.bodyList
                    }

                    if (returnValue != null) {
                        LogUtil.d { "Cache hint $key" }
                        return returnValue
                    }
                }
                null
            } catch (e: Exception) {
                LogUtil.e { "Cache read fail $key" }
                null
            }
        }

        /**
         * Returns the Job so callers can wait for or cancel the write; nothing is stored without
         * the annotation or for a null result.
         */
        internal fun saveCacheIfNeeded(method: Method, args: Array<Any?>?, result: Any?): Job = launchIO {
            val annotation = method.getAnnotation(Cache::class.java) ?: return@launchIO

            result ?: return@launchIO //prevent save cache when result is null

            val key = generateKey(method, args)

            try {
                // Any other type throws NetworkError, which the catch below turns into a log line,
                // so nothing is saved.
                val cache = when (result) {
                    is Parcelable -> NetworkCacheResult(annotation.groupName, key, bodyParcelable = result)
                    is List<*> -> NetworkCacheResult(annotation.groupName, key, bodyList = result as List<Parcelable?>)
                    else -> throw NetworkError("Result to be cached isn't Parcelable or List<Parcelable>")
                }
                CacheHelper.putNetworkCache(cache)
                LogUtil.d { "Cache save $key" }
                // Warns when an entry neither expires nor is bypassed by forceRequest.
                if (annotation.timeout <= 0L && !annotation.forceRequest)
                    LogUtil.e {
                        "Be careful! This cache will not expire and the request is not forced!"
                    }

            } catch (e: Exception) {
                LogUtil.e { "Cache save fail $key" }
            }
        }

        private fun generateKey(method: Method, args: Array<out Any?>?): String {
           return StringBuilder()
               .apply {
                   append(method.declaringClass.simpleName)
                   append(".")
                   append(method.name)
                   // Null args are serialized as an empty array, so they share a key with an empty
                   // argument list.
                   append(JsonUtil.toJson(args ?: arrayOf<Any?>()))
               }
               .toString()
        }

    }

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        return try {
            getCachedResult(method, args, false)
        }catch (e: Exception){
            // Rethrows the wrapped cause instead of the reflection wrapper when one is present.
            if (e is InvocationTargetException)
                e.cause?.let { throw it }
            throw e
        }
    }

}
