/*
 * Tracks paging state for a list: loadFirstPage or loadMorePage asks the callback to load a page,
 * and the caller must report the result through setPageLoaded before loadMorePage will request
 * another page. Only successful loads advance currentPage.
 */
package com.edmodo.app.base.fragment

import com.edmodo.library.core.LogUtil

class PagedHandler(val callback: Callback) {

    interface Callback {
        fun onLoadPage(page: Int)
    }

    var isAllPageLoaded = false

    /**
     * Page number currently being fetched; 0 means no request is in flight, since requested pages
     * start at 1.
     */
    private var loadingPage = 0

    private val isLoading: Boolean
        get() = loadingPage != 0

    /**
     * default is 0, updated to the loading page once setPageLoaded succeeds
     */
    var currentPage: Int = 0
        private set

    /**
     * Restarts from page 1 without checking isLoading, so it can be called while another page is
     * still loading.
     */
    fun loadFirstPage() {
        currentPage = 0
        loadingPage = 1
        isAllPageLoaded = false
        callback.onLoadPage(loadingPage)
        LogUtil.d { "loadFirstPage $loadingPage is loading page $loadingPage." }
    }

    fun loadMorePage() {
        // isAllPageLoaded is never set true inside this class; once the caller sets it, further
        // pages are skipped until loadFirstPage resets it.
        if (isLoading || isAllPageLoaded) {
            LogUtil.d {
                "skip loadMorePage " +
                    if (isAllPageLoaded) {
                        "since page isAllPageLoaded is $isAllPageLoaded."
                    } else {
                        "since page $loadingPage is loading."
                    }
            }
            return
        }
        // The next page follows the last successful one: currentPage 2 gives loadingPage 3. After
        // a failed load currentPage is unchanged, so the same page is requested again.
        loadingPage = currentPage + 1
        callback.onLoadPage(loadingPage)
        LogUtil.d { "loadMorePage is loading page $loadingPage." }
    }

    fun setPageLoaded(isSuccess: Boolean) {
        LogUtil.d { "page $loadingPage is loaded, success = $isSuccess." }
        if (isSuccess) {
            currentPage = loadingPage
        }
        loadingPage = 0
    }
}
