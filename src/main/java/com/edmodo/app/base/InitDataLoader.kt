package com.edmodo.app.base

import android.os.Parcelable

/**
 * Get init data from fragment.
 */
internal class InitDataLoader(
    private val fragment: BasePagedFragment
) {
    /**
     * The result may be null and is passed on unchanged.
     */
    suspend fun run(): Parcelable? = fragment.getInitData()
}
