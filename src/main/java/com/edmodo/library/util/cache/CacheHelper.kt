@file:JvmName("CacheHelper")

package com.edmodo.library.util.cache

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.library.util.JsonUtil
import java.security.MessageDigest

val intentCache: ParcelLruCache by lazy {
    ParcelLruCache()
}

val networkCache: ParcelLruCache by lazy {
    ParcelLruCache()
}

@JvmOverloads
fun initIntentCache(
    context: Context? = null,
    diskCacheMaxSize: Long = 0,
    memoryCacheMaxSize: Int = 0,
    memoryCacheTime: Long = 0,
){
    // Without a context no disk cache is set up; memory limits below still apply.
    context?.let { ctx ->
        ParcelHelper.setParcelableLoader(ctx.classLoader)
        if (diskCacheMaxSize > 0) {
            intentCache.initDiskCache(ctx, "intentCache", diskCacheMaxSize = diskCacheMaxSize)
        } else {
            intentCache.initDiskCache(ctx, "intentCache")
        }
    }
    if (memoryCacheMaxSize > 0) {
        intentCache.setMemoryCacheMaxSize(memoryCacheMaxSize)
    }
    if (memoryCacheTime > 0) {
        intentCache.setMemoryCacheTime(memoryCacheTime)
    }
}

@JvmOverloads
fun initNetworkCache(context: Context? = null, diskCacheMaxSize: Long = 0){
    context?.let {
        ParcelHelper.setParcelableLoader(it.classLoader)
        if (diskCacheMaxSize > 0) {
            networkCache.initDiskCache(it, "networkCache", diskCacheMaxSize = diskCacheMaxSize)
        } else {
            networkCache.initDiskCache(it, "networkCache")
        }
        //networkCache 只保留极小的内存缓存
        networkCache.setMemoryCacheMaxSize(1)
        networkCache.setMemoryCacheTime(1)
    }
}

fun Intent.putParcelCache(identity: Any?, key: String, value: Parcelable?) {
    // The extra holds only the key returned by the cache, not the parcel itself; the reader must
    // use the same intentCache.
    intentCache.putCache(identity, key, value) { fileKey ->
        putExtra(key, fileKey)
    }
}

fun Bundle.putParcelCache(identity: Any?, key: String, value: Parcelable?) {
    intentCache.putCache(identity, key, value) { fileKey ->
        putString(key, fileKey)
    }
}

fun <T: Parcelable> Intent.getParcelCache(key: String): T? {
    val location = getStringExtra(key)
    return intentCache.getCache(location) as? T
}

fun <T: Parcelable> Bundle.getParcelCache(key: String): T? {
    val location = getString(key)
    return intentCache.getCache(location) as? T
}

fun Intent.putParcelListCache(identity: Any?, key: String, value: List<Parcelable>?) {
    intentCache.putListCache(identity, key, value) { fileKey ->
        putExtra(key, fileKey)
    }
}

fun Bundle.putParcelListCache(identity: Any?, key: String, value: List<Parcelable>?) {
    intentCache.putListCache(identity, key, value) { fileKey ->
        putString(key, fileKey)
    }
}

fun <T: Parcelable> Intent.getParcelListCache(key: String): List<T>? {
    val location = getStringExtra(key)
    return intentCache.getListCache(location) as? MutableList<T>
}

fun <T: Parcelable> Bundle.getParcelListCache(key: String): List<T>? {
    val location = getString(key)
    return intentCache.getListCache(location) as? MutableList<T>
}

fun clearNetworkCache(){
    networkCache.clearMemoryCache()
    networkCache.clearDiskCache()
}

/**
 * Clearing a group deletes nothing; it stores a timeout marker, and entries older than it are
 * later treated as expired.
 */
fun clearNetworkCacheByGroup(cacheGroup: String){
    val networkGroupTimeout = NetworkCacheTimeout(
        cacheGroup = cacheGroup
    )
    // Must match the key built in getNetworkGroupTimeout, or group clears are never seen.
    val cacheKey = "group-${toMd5Decode32(cacheGroup)}"
    networkCache.putByteArray(null, cacheKey, JsonUtil.toJsonBytes(networkGroupTimeout))
}

fun clearNetworkCacheByKey(key: String){
    val cacheKey = toMd5Decode32(key)
    networkCache.removeCache(cacheKey)
}

fun putNetworkCache(networkResult: NetworkCacheResult){
    val cacheKey = toMd5Decode32(networkResult.key)
    networkCache.putByteArray(null, cacheKey, ParcelHelper.toByteArray(networkResult))
}

fun getNetworkCache(key: String): NetworkCacheResult?{
    val cacheKey = toMd5Decode32(key)
    try {
        val cache = networkCache.getByteArray(cacheKey)
        if (cache != null) {
            val parcelableObject = ParcelHelper.toParcelable(cache)
            val networkResult = (parcelableObject as? NetworkCacheResult)
            // Guards against a different key that hashes to the same file; on mismatch the entry
            // is left in place and null is returned.
            if (networkResult?.key == key) {
                val groupCacheTime = getNetworkGroupTimeout(networkResult.cacheGroup)
                // Entries written at or before the group's clear time are dropped; with no marker
                // the bound is 0, so any positive time passes.
                return if (networkResult.cacheTime > groupCacheTime) {
                    networkResult
                } else {
                    networkCache.removeCache(cacheKey)
                    null
                }
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        //若获取过程异常，也不需要遗留任何数据
        networkCache.removeCache(cacheKey)

    }
    return null
}

private fun getNetworkGroupTimeout(cacheGroup: String?): Long{
    if (cacheGroup.isNullOrEmpty()) return 0
    val cacheKey = "group-${toMd5Decode32(cacheGroup)}"
    try {
        val timeout = JsonUtil.fromJsonBytes(networkCache.getByteArray(cacheKey), NetworkCacheTimeout::class.java)
        if (timeout?.cacheGroup == cacheGroup) {
            // A marker dated in the future is discarded and counts as no clear.
            return if (timeout.cacheTime <= System.currentTimeMillis()) {
                timeout.cacheTime
            } else {
                networkCache.removeCache(cacheKey)
                0
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        //若获取过程异常，也不需要遗留任何数据
        networkCache.removeCache(cacheKey)
    }
    return 0
}

private fun toMd5Decode32(str: String): String {
    // Create MD5 Hash
    val digest = MessageDigest.getInstance("MD5")
    digest.update(str.toByteArray())
    val messageDigest = digest.digest()

    // Create Hex String
    val hexString = StringBuilder()
    for (aMessageDigest in messageDigest) {
        // Masking turns the signed byte into 0..255; for example -1 gives "ff", and 10 gives "a",
        // padded to "0a" below, so the result is always 32 hex characters.
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        while (h.length < 2)
            h = "0$h"
        hexString.append(h)
    }
    return hexString.toString()
}
