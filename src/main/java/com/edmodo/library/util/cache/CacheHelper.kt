/*
 * Keeps two ParcelLruCache instances. One holds Parcelables handed between screens, where the
 * Intent or Bundle stores only the key the cache reports back. The other holds network results
 * under MD5 hashes of their keys. Both caches are created lazily, and the init calls, when given a
 * context, set up their disk caches and store the context's class loader in parcelableLoader. A
 * group of network entries is invalidated by writing a timestamp marker rather than by deleting
 * the entries; getNetworkCache compares each result's cacheTime with that marker when it reads.
 * The Bundle extensions at the end forward to the Bundle overloads.
 */
package com.edmodo.library.util.cache

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.library.util.JsonUtil
import java.security.MessageDigest

/**
 * Caches of parcels passed between screens (only a key travels in the Intent or Bundle, so large
 * models do not hit the binder size limit) and of network results, in memory and on disk.
 */
object CacheHelper {
    val intentCache: ParcelLruCache by lazy {
        ParcelLruCache()
    }

    val networkCache: ParcelLruCache by lazy {
        ParcelLruCache()
    }

    @JvmStatic
    @JvmOverloads
    fun initIntentCache(
        context: Context? = null,
        diskCacheMaxSize: Long = 0,
        memoryCacheMaxSize: Int = 0,
        memoryCacheTime: Long = 0,
    ){
        // Without a context neither the disk cache nor parcelableLoader is set, but the memory
        // limits below still apply.
        context?.let { ctx ->
            parcelableLoader = ctx.classLoader
            // A size of zero or less leaves the disk size to initDiskCache's own default.
            if (diskCacheMaxSize > 0) {
                intentCache.initDiskCache(ctx, "intentCache", diskCacheMaxSize = diskCacheMaxSize)
            } else {
                intentCache.initDiskCache(ctx, "intentCache")
            }
        }
        // A zero or negative value keeps whatever memory limit the cache already has.
        if (memoryCacheMaxSize > 0) {
            intentCache.setMemoryCacheMaxSize(memoryCacheMaxSize)
        }
        if (memoryCacheTime > 0) {
            intentCache.setMemoryCacheTime(memoryCacheTime)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun initNetworkCache(context: Context? = null, diskCacheMaxSize: Long = 0){
        // Nothing at all happens without a context, including the small memory limits set below.
        context?.let {
            parcelableLoader = it.classLoader
            if (diskCacheMaxSize > 0) {
                networkCache.initDiskCache(it, "networkCache", diskCacheMaxSize = diskCacheMaxSize)
            } else {
                networkCache.initDiskCache(it, "networkCache")
            }
            //networkCache 只保留极小的内存缓存
            networkCache.setMemoryCacheMaxSize(1)
            // With a memory size of 1, network results are effectively read back from disk.
            networkCache.setMemoryCacheTime(1)
        }
    }

    @JvmStatic
    fun putParcelCache(intent: Intent, identity: Any?, key: String, value: Parcelable?) {
        // The callback receives the key the cache chose, and only that string is written into the
        // Intent under key.
        intentCache.putCache(identity, key, value) { fileKey ->
            intent.putExtra(key, fileKey)
        }
    }

    @JvmStatic
    fun putParcelCache(bundle: Bundle, identity: Any?, key: String, value: Parcelable?) {
        intentCache.putCache(identity, key, value) { fileKey ->
            bundle.putString(key, fileKey)
        }
    }

    @JvmStatic
    fun <T: Parcelable> getParcelCache(intent: Intent, key: String): T? {
        val location = intent.getStringExtra(key)
        // A missing extra gives a null location to getCache. A stored object of another type
        // becomes null through the safe cast.
        return intentCache.getCache(location) as? T
    }

    @JvmStatic
    fun <T: Parcelable> getParcelCache(bundle: Bundle, key: String): T? {
        val location = bundle.getString(key)
        return intentCache.getCache(location) as? T
    }

    @JvmStatic
    fun putParcelListCache(intent: Intent, identity: Any?, key: String, value: List<Parcelable>?) {
        intentCache.putListCache(identity, key, value) { fileKey ->
            intent.putExtra(key, fileKey)
        }
    }

    @JvmStatic
    fun putParcelListCache(bundle: Bundle, identity: Any?, key: String, value: List<Parcelable>?) {
        intentCache.putListCache(identity, key, value) { fileKey ->
            bundle.putString(key, fileKey)
        }
    }

    @JvmStatic
    fun <T: Parcelable> getParcelListCache(intent: Intent, key: String): List<T>? {
        val location = intent.getStringExtra(key)
        // The safe cast checks only that the result is a MutableList. The element type is not
        // verified at runtime.
        return intentCache.getListCache(location) as? MutableList<T>
    }

    @JvmStatic
    fun <T: Parcelable> getParcelListCache(bundle: Bundle, key: String): List<T>? {
        val location = bundle.getString(key)
        return intentCache.getListCache(location) as? MutableList<T>
    }

    @JvmStatic
    fun clearNetworkCache(){
        networkCache.clearMemoryCache()
        networkCache.clearDiskCache()
    }

    @JvmStatic
    fun clearNetworkCacheByGroup(cacheGroup: String){
        // Writes a marker instead of deleting entries. Every result in this group whose cacheTime
        // is not later than the marker's cacheTime is dropped the next time it is read.
        val networkGroupTimeout = NetworkCacheTimeout(
            cacheGroup = cacheGroup
        )
        // The group- prefix keeps group markers apart from result entries, which are stored under
        // the bare hash.
        val cacheKey = "group-${toMd5Decode32(cacheGroup)}"
        networkCache.putByteArray(null, cacheKey, JsonUtil.toJsonBytes(networkGroupTimeout))
    }

    @JvmStatic
    fun clearNetworkCacheByKey(key: String){
        val cacheKey = toMd5Decode32(key)
        networkCache.removeCache(cacheKey)
    }

    @JvmStatic
    fun putNetworkCache(networkResult: NetworkCacheResult){
        // The cache key is the hash; the full key stays inside the stored result so reads can
        // check it.
        val cacheKey = toMd5Decode32(networkResult.key)
        networkCache.putByteArray(null, cacheKey, networkResult.toByteArray())
    }

    @JvmStatic
    fun getNetworkCache(key: String): NetworkCacheResult?{
        val cacheKey = toMd5Decode32(key)
        try {
            val cache = networkCache.getByteArray(cacheKey)
            if (cache != null) {
                val parcelableObject = cache.toParcelable()
                val networkResult = (parcelableObject as? NetworkCacheResult)
                // An entry that does not decode to a NetworkCacheResult, or that holds a different
                // key, is ignored and null is returned.
                if (networkResult?.key == key) {
                    val groupCacheTime = getNetworkGroupTimeout(networkResult.cacheGroup)
                    // For example, a group marker at 1000 and a result cacheTime of 900 fail the
                    // check, so the entry is removed. A result cacheTime of 1100 is returned. With
                    // no marker the threshold is 0.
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

    /**
     * Returns the group marker's time, or 0 when the group is null or empty, has no marker, or the
     * marker belongs to another group.
     */
    private fun getNetworkGroupTimeout(cacheGroup: String?): Long{
        if (cacheGroup.isNullOrEmpty()) return 0
        val cacheKey = "group-${toMd5Decode32(cacheGroup)}"
        try {
            val timeout = JsonUtil.fromJsonBytes(networkCache.getByteArray(cacheKey), NetworkCacheTimeout::class.java)
            if (timeout?.cacheGroup == cacheGroup) {
                // A marker dated after the current time is removed and counts as 0, so it never
                // hides results.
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
            // Masking with 0xFF turns a negative byte into 0 to 255. For example, byte -1 gives ff
            // and byte 10 gives a, which the loop pads to 0a. The output is always 32 lowercase
            // hex characters.
            var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
            while (h.length < 2)
                h = "0$h"
            hexString.append(h)
        }
        return hexString.toString()
    }
}

/**
 * These extensions let Kotlin callers use the CacheHelper Bundle overloads as methods on the
 * Bundle.
 */
fun Bundle.putParcelCache(identity: Any?, key: String, value: Parcelable?) =
    CacheHelper.putParcelCache(this, identity, key, value)

fun <T : Parcelable> Bundle.getParcelCache(key: String): T? = CacheHelper.getParcelCache(this, key)

fun Bundle.putParcelListCache(identity: Any?, key: String, value: List<Parcelable>?) =
    CacheHelper.putParcelListCache(this, identity, key, value)

fun <T : Parcelable> Bundle.getParcelListCache(key: String): List<T>? =
    CacheHelper.getParcelListCache(this, key)
