package com.edmodo.app.base

import android.os.Parcelable

/**
 * Get cached init data from fragment.
 */
internal class CachedInitDataLoader(
    private val fragment: BasePagedFragment
) {
    /**
     * Returns null when the fragment has no cached init data.
     */
    suspend fun run(): Parcelable? = fragment.getCachedInitData()
}
