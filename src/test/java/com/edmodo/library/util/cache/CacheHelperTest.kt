package com.edmodo.library.util.cache

import android.os.Bundle
import android.os.Parcelable
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CacheHelperTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bundleCarriesOnlyTheKeyOfEachOwnersParcel() {
        val first = Bundle()
        val second = Bundle()
        CacheHelper.putParcelCache(first, "owner 1", "item", Bundle().apply { putString("name", "one") })
        CacheHelper.putParcelListCache(second, "owner 2", "items", listOf(Bundle().apply { putString("name", "two") }))
        CacheHelper.putParcelCache(second, "owner 2", "item", Bundle().apply { putString("name", "two") })

        assertTrue(first.get("item") is String)
        assertEquals("one", CacheHelper.getParcelCache<Bundle>(first, "item")?.getString("name"))
        assertEquals("two", CacheHelper.getParcelCache<Bundle>(second, "item")?.getString("name"))
        assertEquals("two", (CacheHelper.getParcelListCache<Bundle>(second, "items")?.single())?.getString("name"))
    }

    @Test
    fun diskKeepsEntriesPastTheMemoryTimeUpToItsSize() {
        val cache = ParcelLruCache()
        cache.initDiskCache(context, "test", diskCacheMaxSize = 1500)
        cache.setMemoryCacheTime(1)
        cache.putByteArray(null, "old", ByteArray(1000))
        Thread.sleep(10)
        cache.putByteArray(null, "new", ByteArray(1000) { 7 })
        ShadowSystemClock.advanceBy(Duration.ofMillis(10))

        assertEquals(7.toByte(), cache.getByteArray("new")?.get(0))
        // Both files did not fit, so the least recently used one went.
        assertNull(cache.getByteArray("old"))
    }

    @Test
    fun clearingAGroupDropsTheNetworkResultsSavedBefore() {
        CacheHelper.putNetworkCache(NetworkCacheResult(cacheGroup = "grades", key = "a", body = "A"))
        CacheHelper.putNetworkCache(NetworkCacheResult(cacheGroup = "posts", key = "b", bodyList = listOf<Parcelable?>(null, Bundle())))
        Thread.sleep(2)
        CacheHelper.clearNetworkCacheByGroup("grades")
        Thread.sleep(2)
        CacheHelper.putNetworkCache(NetworkCacheResult(cacheGroup = "grades", key = "c", body = "C"))

        assertNull(CacheHelper.getNetworkCache("a"))
        assertEquals(2, CacheHelper.getNetworkCache("b")?.bodyList?.size)
        assertEquals("C", CacheHelper.getNetworkCache("c")?.body)
    }
}
