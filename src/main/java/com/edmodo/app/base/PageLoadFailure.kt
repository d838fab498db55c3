/*
 * Reports a failed page load to the fragment and clears the page-loaded flag.
 */
package com.edmodo.app.base

/**
 * When page data failed to load.
 */
internal class PageLoadFailure(
    private val fragment: BasePagedFragment,
    private val page: Int,
    private val preData: List<Any>?,
    private val e: Exception
) {
    suspend fun run() {
        // Page 1 skips this empty-list update; later pages receive it first.
        if (page > 1) {
            fragment.onDataAvailable(emptyList(), preData, true, page)
        }

        fragment.onLoadDataFail(page, e)
        fragment.pagedHandler.isPageLoaded = false
    }
}
