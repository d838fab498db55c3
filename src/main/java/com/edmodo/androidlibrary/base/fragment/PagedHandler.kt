package com.edmodo.androidlibrary.base.fragment

import com.edmodo.library.core.LogUtil

/**
 * This helper class does everything related to tracking pagination state/status and triggering
 * loading pages.
 *
 * Usage:
 *
 * 1) Initialize this with the callback you are using:
 *   pagedHandler = PagedHandler(this) //from Activity/Fragment/Interface, depending on your pattern
 *
 * 2) Call one of the load methods to begin loading (here we load the first page):
 *   pagedHandler.loadFirstPage()
 *
 * 3) When you are finished with loading a page (success or not), be sure to call
 *   pagedHandler.setPageLoaded(isSuccess) to unset isLoading
 */

class PagedHandler (val callback: Callback) {

    var currentPage: Int = 0
        private set
    /**
     * This class sets it only to false, in loadFirstPage. The caller must set it to true when the
     * last page arrives.
     */
    var isAllPageLoaded: Boolean = false
    // Page currently being requested, 0 when nothing is loading
    private var loadingPage: Int = 0
    /**
     * Return true if there is any page being loaded.
     */
    private val isLoading: Boolean
        get() = loadingPage != 0

    /**
     * Call this whenever you want to start loading from page 1. e.g. when the page/screen first
     * starts loading
     */
    fun loadFirstPage() {
        currentPage = 0
        // Starts page 1 even if another page is still loading; the next setPageLoaded call is then
        // counted as the page 1 result.
        loadingPage = 1
        isAllPageLoaded = false
        callback.onLoadPage(loadingPage)
        LogUtil.d { "loadFirstPage $loadingPage is loading page $loadingPage." }
    }

    /**
     * Call this when API have content and more to load - for example in
     * RecyclerView.OnScrollListener#onScrolled
     */
    fun loadMorePage() {
        // Only one page is requested at a time, and none are requested after the caller marks all
        // pages loaded.
        if (!isLoading && !isAllPageLoaded) {
            // Always one past the last page that loaded successfully. For example, after pages 1
            // and 2 succeed, this requests page 3.
            loadingPage = currentPage + 1
            callback.onLoadPage(loadingPage)
            LogUtil.d { "loadMorePage is loading page $loadingPage." }
        } else {
            LogUtil.d {
                if (isAllPageLoaded) {
                    "skip loadMorePage since page isAllPageLoaded is $isAllPageLoaded."
                } else {
                    "skip loadMorePage since page $loadingPage is loading."
                }
            }
        }
    }

    /**
     * Call this whenever you are done with loading a page.
     */
    fun setPageLoaded(isSuccess: Boolean) {
        if (isSuccess) {
            // On failure currentPage stays put, so the next loadMorePage asks for the same page
            // again. For example, with currentPage 2, a failed page 3 leaves currentPage at 2, and
            // page 3 is requested again.
            currentPage = loadingPage
        }
        // Clearing this ends the loading state whether or not the load succeeded, so loadMorePage
        // can fire again.
        loadingPage = 0
        LogUtil.d { "page $loadingPage is loaded, success = $isSuccess." }
    }


    // This callback interface informs the class when you should load the next page
    // when you have successfully loaded it, return it here via setPageLoaded
    interface Callback {
        fun onLoadPage(page: Int)
    }
}
