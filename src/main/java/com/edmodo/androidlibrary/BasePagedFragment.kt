/*
 * Drives a RecyclerView that shows data fetched page by page. onViewCreated wires up the layout
 * manager, item decoration, adapter and scroll listener, shows the loading view and starts the
 * first load. Each load runs in onLoadPage as one background job that fetches an optional cached
 * page and the network page in parallel, shows the cached rows first and then replaces them with
 * the network result. Both results pass through modifyData and onDataAvailable, and checkEndOfList
 * then decides whether more pages remain. Only one load job is kept: starting another page cancels
 * the running one, and onDestroy cancels it too.
 */
package com.edmodo.androidlibrary

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.androidlibrary.network.base.PageResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.withUI
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Common code for a Fragment that contains a RecyclerView with paged data.
 */
abstract class BasePagedFragment<T : Parcelable, Adapter : BaseRecyclerAdapter<T>> :
        BaseFragment(),
        BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        PagedScrollListener.OnLoadMoreListener,
        PagedHandler.Callback {

    val adapter: Adapter by lazy { createAdapter() }
    internal val pagedHandler: PagedHandler by lazy { PagedHandler(this) }
    internal val scrollListener: PagedScrollListener by lazy { PagedScrollListener(this) }

    /**
     * total item count
     */
    protected var totalCount = -1
        /**
         * Stays -1 until a non-null network result arrives, and only onLoadPage writes it.
         */
        private set
    /**
     * The single running load job. It is replaced on every onLoadPage and cancelled before a new
     * one starts or when the fragment is destroyed.
     */
    private var loadingJob: Job? = null
    private var pageCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = getLayoutManager()
        getItemDecoration()?.let { this.view!!.findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(it) }
        adapter.setBaseRecyclerAdapterListener(this)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(scrollListener)
        // The loading view stays until a page with items calls showNormalView, or until a failure
        // or an empty list replaces it.
        showLoadingView()
        refreshData()
    }

    override fun onDestroy() {
        loadingJob?.cancel("Fragment is finishing!")
        super.onDestroy()
    }

    override fun refreshData() {
        pagedHandler.loadFirstPage()
    }

    open fun loadMoreData() {
        pagedHandler.loadMorePage()
    }

    final override fun onReachingPageEnd() {
        loadMoreData()
    }

    final override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    final override fun onErrorFooterRetryClicked() {
        loadMoreData()
    }

    final override fun onLoadPage(page: Int) {
        LogUtil.d { "job start for page $page" }
        // Page 1 is a refresh and uses the refresh indicator, while later pages report progress
        // through the adapter footer instead.
        if (page == 1) {
            setRefreshing(true)
        } else {
            adapter.setFooterStatus(1)
        }

        // Cancel the previous job first so an older load stops before this one writes
        // adapter.list.
        cancelPendingRequest()
        loadingJob = launchIO {
            // Snapshot of the rows already shown before this page. It is empty for page 1, so a
            // refresh replaces everything, and the catch block reuses it to restore those rows.
            val preData: List<T> = if (page == 1) emptyList() else ArrayList(adapter.list)

            try {
                // When refreshing a list that already has rows, the cache is skipped so cached
                // rows don't replace what is shown. For example, a refresh with 20 rows on screen
                // fetches only the network page.
                val cachedDeferred = if (page == 1 && adapter.list.isNotEmpty()) {
                    null
                } else {
                    asyncIO { getCachedPageResult(page) }
                }

                // Started before the cache is awaited, so both requests run at the same time.
                val pageDataDeferred = asyncIO { getPageResult(page) }

                cachedDeferred?.await()?.let {
                    LogUtil.d { "cache hint for page $page" }
                    val showingData = ArrayList(adapter.list)
                    // A null list and null items both end up as an empty or shorter list.
                    var cachedData = it.data?.filterNotNull().orEmpty()

                    cachedData = modifyData(cachedData, preData, showingData, true)

                    withUI {
                        onDataAvailable(cachedData, preData, true)
                        if (page == 1 && cachedData.isNotEmpty()) {
                            showNormalView()
                            scrollToTop()
                            // Keep the refresh indicator on after showing cached rows, because the
                            // network result is still pending.
                            setRefreshing(true)
                        }
                    }
                    LogUtil.d { "cache loaded for page $page" }
                } ?: LogUtil.d { "cache miss for page $page" }

                val result = pageDataDeferred.await()
                LogUtil.d { "request done for page $page" }
                // A null network result leaves any cached rows on screen and leaves totalCount
                // unchanged.
                if (result != null) {
                    totalCount = result.total
                    pageCount = result.pageCount
                    val showingData = ArrayList(adapter.list)
                    var data = result.data?.filterNotNull().orEmpty()

                    data = modifyData(data, preData, showingData, false)

                    withUI {
                        onDataAvailable(data, preData, false)
                        if (page == 1 && data.isNotEmpty()) {
                            showNormalView()
                            scrollToTop()
                            setRefreshing(false)
                        }
                    }
                }

                withUI {
                    onLoadDataSuccess(page)
                    pagedHandler.setPageLoaded(true)
                    checkEndOfList(result)

                    // If pages remain, let the scroll listener check its layout manager so more
                    // can load without waiting for a scroll event.
                    if (!pagedHandler.isAllPageLoaded) {
                        view?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
                            scrollListener.loadMoreDataIfNeed(it.layoutManager)
                        }
                    }
                }
            } catch (e: Exception) {
                // A cancelled job, such as one replaced by a newer page, shows no error and
                // doesn't touch the list. The exception is rethrown in every case so the coroutine
                // still ends as failed or cancelled.
                if (e !is CancellationException) {
                    withUI {
                        // Restores the rows that existed before this page and drops any cached
                        // rows shown for it.
                        onDataAvailable(emptyList(), preData, true)
                        onLoadDataFail(page)
                        pagedHandler.setPageLoaded(false)
                    }
                }
                throw e
            } finally {
                // Runs after success, failure and cancellation, so the refresh indicator is off
                // once the job ends.
                withUI {
                    setRefreshing(false)
                }
                LogUtil.d { "job done for page $page" }
            }
        }
    }

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
    }

    fun cancelPendingRequest() {
        // Only an active job is cancelled, and a finished one is left alone.
        loadingJob?.takeIf { it.isActive }?.cancel(
                CancellationException("Another page will load!"))
    }

    protected abstract fun createAdapter(): Adapter

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    /**
     * Concatenate [preData] and [data] as you need, then update UI.
     */
    protected open suspend fun onDataAvailable(data: List<T>, preData: List<T>, isCache: Boolean) {
        // By default the list becomes preData followed by data. This means a cached result for a
        // page is replaced, not duplicated, when that page's network data arrives.
        adapter.list.run {
            clear()
            addAll(preData)
            addAll(data)
        }
        adapter.notifyDataSetChanged()
    }

    protected open suspend fun onLoadDataSuccess(page: Int) {

    }

    protected open suspend fun onLoadDataFail(page: Int) {
        // A failed first page shows the error view, while a failed later page only changes the
        // footer and keeps the existing rows.
        if (page == 1) {
            showErrorView()
        } else {
            adapter.setFooterStatus(2)
        }
    }

    protected open suspend fun checkEndOfList(pageData: PageResult<T>?,
            checkNoData: Boolean = true) {
        // The list ends when the last page is reached or a page returns no data.
        val isListEnd = if (pageData != null) {
            with(pagedHandler) {
                // When pageCount is below 1 or the current page hasn't reached it, only an empty
                // page ends the list. For example, with pageCount 3, page 2 with 10 items is not
                // the end, but page 3 always is.
                if (1 > pageData.pageCount || currentPage < pageData.pageCount) {
                    pageData.data.let { it == null || it.isEmpty() }
                } else true
            }
        } else false
        pagedHandler.isAllPageLoaded = isListEnd
        if (isListEnd) {
            adapter.setFooterStatus(0)
            // With checkNoData set, an adapter that is still empty at the end of the list shows
            // the no-data view.
            if (checkNoData && 0 == adapter.listSize) {
                showNoDataView()
            }
        } else {
            // Let users know data maybe is loading footer normally.
            adapter.setFooterStatus(1)
        }
    }

    protected abstract suspend fun getPageResult(page: Int): PageResult<T>?

    protected open suspend fun getCachedPageResult(page: Int): PageResult<T>? {
        // With no cache by default, onLoadPage reports a cache miss on every load.
        return null
    }

    /**
     * Adjust [data] before it is shown.
     * [showingData] is a shallow copy of adapter's data.
     */
    protected open suspend fun modifyData(data: List<T>, preData: List<T>, showingData: List<T>,
            isCache: Boolean): List<T> {
        // By default data is returned unchanged, for both cached and network results.
        return data
    }
}
