/*
 * Caches reflected method results, keyed by the declaring class's simple name, the method name and
 * the JSON of the arguments. getCachedResult returns a cached Parcelable or list, or null on a
 * miss, an expired entry or any read error. saveCacheIfNeeded stores results asynchronously via
 * launchIO, under the Cache annotation's group.
 */
package com.edmodo.network.internal

import android.os.Parcelable
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.util.JsonUtil
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.library.util.cache.NetworkCacheResult
import com.edmodo.network.CacheException
import com.edmodo.network.http.Cache
import java.lang.reflect.Method

/**
 * Read request cache
 * */
internal fun Method.getCachedResult(
    args: Array<*>?,
    annotation: Cache? = getAnnotation(Cache::class.java)
): Any? {
    // Without a Cache annotation the method is never cached, so the read is always a miss.
    annotation ?: return null

    val key = generateKey(args)

    try {
        val result = CacheHelper.getNetworkCache(key)

        if (result == null) {
            LogUtil.d { "Cache miss $key" }
            return null
        }

        // A timeout of zero or less skips expiry; for example cacheTime 1000, timeout 500 and now
        // 1600 exceeds 1500, so the entry is deleted and null returned.
        if (annotation.timeout > 0) {
            //Cache timeout
            if (System.currentTimeMillis() > result.cacheTime + annotation.timeout) {
                //Delete the invalid cache
                CacheHelper.clearNetworkCacheByKey(key)
                LogUtil.d { "Cache expired $key" }
                return null
            }
        }

        // A Parcelable body wins over a list; with neither present the call is a miss.
        val hint = result.bodyParcelable ?: result.bodyList
        return hint?.also { LogUtil.d { "Cache hint $key" } }
    } catch (e: Exception) {
        LogUtil.e { "Cache read fail $key" }
        return null
    }
}

/**
 * Save result into the network cache
 * */
internal fun Method.saveCacheIfNeeded(
    args: Array<*>?,
    result: Any?,
    annotation: Cache?
) = launchIO {
    // Null results and unannotated methods are never stored.
    if (result == null || annotation == null) return@launchIO

    val key = generateKey(args)

    try {
        val networkCacheResult = when (result) {
            is Parcelable -> NetworkCacheResult(
                cacheGroup = annotation.groupName,
                key = key,
                bodyParcelable = result
            )
            is List<*> -> NetworkCacheResult(
                cacheGroup = annotation.groupName,
                key = key,
                bodyList = result.map {
                    // One non-Parcelable element throws, and the catch below drops the whole list.
                    if (it is Parcelable?) it
                    else throw CacheException("Result to be cached isn't Parcelable or List<Parcelable?>")
                }
            )
            else -> throw CacheException("Result to be cached isn't Parcelable or List<Parcelable?>")
        }
        CacheHelper.putNetworkCache(networkCacheResult)
        LogUtil.d { "Cache save $key" }

        if (annotation.timeout <= 0 && !annotation.forceRequest)
            LogUtil.e { "Be careful! This cache will not expire and the request is not forced!" }
    } catch (e: Exception) {
        LogUtil.e(e) { "Cache save fail $key" }
    }
}

/**
 * A null argument array is serialized as an empty array, so both map to the same key.
 */
private fun Method.generateKey(args: Array<*>?) = buildString {
    append(declaringClass.simpleName)
    append('.')
    append(name)
    //Use the json string as the unique key
    val argJson = JsonUtil.toJson(args ?: arrayOf<Any?>())
    append(argJson)
}
