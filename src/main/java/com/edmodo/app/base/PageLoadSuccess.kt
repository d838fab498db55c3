/*
 * Tells the fragment a page loaded and marks it loaded, then checks the result for list end before
 * possibly loading more data.
 */
package com.edmodo.app.base

import com.edmodo.app.model.network.base.PageResult

/**
 * Page data loaded, update UI.
 */
internal class PageLoadSuccess(
    private val fragment: BasePagedFragment,
    private val page: Int,
    private val pageData: PageResult
) {

    suspend fun run() {
        fragment.onLoadDataSuccess(this.page)
        fragment.pagedHandler.isPageLoaded = true

        fragment.checkEndOfList(pageData)
        fragment.loadMoreDataIfNeed()
    }
}
