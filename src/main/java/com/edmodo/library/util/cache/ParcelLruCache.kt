package com.edmodo.library.util.cache

import android.content.Context
import android.os.Parcelable
import android.os.SystemClock
import android.util.LruCache
import com.edmodo.library.core.LogUtil
import java.io.File
import java.io.IOException

/**
 * 5 * 1024 * 1024 = 5,242,880 bytes.
 */
private val DEFAULT_MEMORY_CACHE_SIZE: Int = 5 * 1024 * 1024 // 5MB

private val DEFAULT_DISK_CACHE_SIZE: Long = 10 * 1024 * 1024L // 10MB

/**
 * 30 * 60 * 1000 = 1,800,000 ms.
 */
private val DEFAULT_MEMORY_CACHE_TIME = 30 * 60 * 1000L // 30 min

/**
 * A two-level cache of parcels: marshalled bytes are kept in memory (least recently used first
 * out, each entry for at most the memory cache time) and, once [initDiskCache] has run, in files
 * of a folder under the app's cache dir (oldest files deleted past the disk size). The memory
 * copy serves reads while it is fresh; the disk copy outlives it and the process.
 */
class ParcelLruCache {

    private class Entry(val bytes: ByteArray, val time: Long)

    private var memoryCacheTime = DEFAULT_MEMORY_CACHE_TIME

    private val memoryCache = object : LruCache<String, Entry>(DEFAULT_MEMORY_CACHE_SIZE) {
        override fun sizeOf(key: String, value: Entry): Int = value.bytes.size
    }

    private var diskDir: File? = null

    private var diskCacheMaxSize = DEFAULT_DISK_CACHE_SIZE

    @Synchronized
    fun initDiskCache(context: Context, name: String, diskCacheMaxSize: Long = DEFAULT_DISK_CACHE_SIZE) {
        diskDir = File(context.cacheDir, name).apply { mkdirs() }
        this.diskCacheMaxSize = diskCacheMaxSize
        trimDiskCache()
    }

    fun setMemoryCacheMaxSize(maxSize: Int) {
        memoryCache.resize(maxSize)
    }

    fun setMemoryCacheTime(time: Long) {
        memoryCacheTime = time
    }

    /**
     * Stores [value] under a key made of [identity] (the owner, so two owners using the same [key]
     * keep their own entries) and [key], and hands that key to [onSaved] to be passed along in
     * place of the value. A null value stores nothing.
     */
    fun putCache(identity: Any?, key: String, value: Parcelable?, onSaved: (String) -> Unit) {
        value ?: return
        val cacheKey = createKey(identity, key)
        putByteArray(null, cacheKey, value.toByteArray())
        onSaved(cacheKey)
    }

    fun getCache(cacheKey: String?): Parcelable? =
        cacheKey?.let { getByteArray(it) }?.toParcelable()

    fun putListCache(identity: Any?, key: String, value: List<Parcelable>?, onSaved: (String) -> Unit) {
        value ?: return
        val cacheKey = createKey(identity, key)
        putByteArray(null, cacheKey, value.toByteArray())
        onSaved(cacheKey)
    }

    fun getListCache(cacheKey: String?): List<Parcelable>? =
        cacheKey?.let { getByteArray(it) }?.toParcelableList()

    @Synchronized
    fun putByteArray(identity: Any?, key: String, bytes: ByteArray) {
        val cacheKey = createKey(identity, key)
        memoryCache.put(cacheKey, Entry(bytes, SystemClock.elapsedRealtime()))
        diskDir?.let { dir ->
            try {
                File(dir, cacheKey).writeBytes(bytes)
                trimDiskCache()
            } catch (e: IOException) {
                LogUtil.e(e) { "Cache write fail $cacheKey" }
            }
        }
    }

    @Synchronized
    fun getByteArray(cacheKey: String): ByteArray? {
        val entry = memoryCache.get(cacheKey)
        if (entry != null) {
            if (SystemClock.elapsedRealtime() - entry.time <= memoryCacheTime) {
                return entry.bytes
            }
            memoryCache.remove(cacheKey)
        }
        val file = diskDir?.let { File(it, cacheKey) }?.takeIf { it.isFile } ?: return null
        return try {
            file.readBytes().also {
                // Read files count as recently used, so trimming deletes them last.
                file.setLastModified(System.currentTimeMillis())
                memoryCache.put(cacheKey, Entry(it, SystemClock.elapsedRealtime()))
            }
        } catch (e: IOException) {
            LogUtil.e(e) { "Cache read fail $cacheKey" }
            null
        }
    }

    @Synchronized
    fun removeCache(cacheKey: String) {
        memoryCache.remove(cacheKey)
        diskDir?.let { File(it, cacheKey).delete() }
    }

    fun clearMemoryCache() {
        memoryCache.evictAll()
    }

    @Synchronized
    fun clearDiskCache() {
        diskDir?.listFiles()?.forEach { it.delete() }
    }

    /**
     * Deletes the least recently used files until the folder fits in the disk size.
     */
    private fun trimDiskCache() {
        val files = diskDir?.listFiles()?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= diskCacheMaxSize) break
            size -= file.length()
            file.delete()
        }
    }

    /**
     * The key without an identity is used as is; with one, the owner's class and instance are
     * put before it. Characters that can't stand in a file name become '_'.
     */
    private fun createKey(identity: Any?, key: String): String {
        val fullKey = if (identity == null) key
        else "${identity.javaClass.simpleName}_${Integer.toHexString(System.identityHashCode(identity))}_$key"
        return fullKey.replace(Regex("[^A-Za-z0-9._-]"), "_")
    }
}
