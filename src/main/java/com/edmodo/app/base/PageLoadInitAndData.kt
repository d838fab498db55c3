/*
 * Hands loaded init data and page items to the fragment, then marks init data as loaded.
 */
package com.edmodo.app.base

import android.os.Parcelable

/**
 * Append init and page data to UI.
 */
internal class PageLoadInitAndData(
    private val fragment: BasePagedFragment,
    private val page: Int,
    private val initData: Parcelable?,
    private val data: List<Any>?,
    private val preData: List<Any>?
) {
    suspend fun run() {
        if (initData != null) {
            fragment.onInitDataAvailable(initData, false)
        }
        data?.apply {
            fragment.onDataAvailable(this, preData, false, page)
        }
        // Only a non-empty first page resets the view: shown normally, scrolled to top, refresh
        // stopped.
        if (page == 1 && data != null && data.isNotEmpty()) {
            fragment.showNormalView()
            fragment.scrollToTop()
            fragment.setRefreshing(false)
        }
        // Set even when both inputs are null.
        fragment.isInitDataLoaded = true
    }
}
