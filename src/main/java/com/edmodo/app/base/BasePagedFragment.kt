package com.edmodo.app.base

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.fragment.PagedHandler
import com.edmodo.app.base.fragment.PagedScrollListener
import com.edmodo.app.model.network.IONetworkError
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Base class for fragments using recycler view adapters.
 *
 * InitData: the init data this class need.
 * T: bean class
 * Adapter: the adapter that will be use
 */

abstract class BasePagedFragment<InitData : Parcelable
        , T : Parcelable, Adapter : BaseRecyclerAdapter<T>>
    : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener, PagedScrollListener.OnLoadMoreListener,
        PagedHandler.Callback {


    internal val pagedHandler by lazy { PagedHandler(this) }
    /**
     * At beginning, is false.
     * Set to true once the init data of the first page has been requested.
     */
    private var isInitDataLoaded: Boolean = false

    //job for loading data for a page
    private var loadingJob: Job? = null


    /**
     * Returns the total item count on the server side.
     */
    protected var totalCount: Int = -1
        private set

    private var pageCount: Int = 0

    // indicates whether there are no more items to load.
    protected var isAllDataLoaded: Boolean
        get() = pagedHandler.isAllPageLoaded
        set(value) {
            // The flag is stored in the handler, which checks it before loading more pages.
            pagedHandler.isAllPageLoaded = value
        }

    // data need by the adapter.
    protected var initData: InitData? = null

    // recycler view adapter
    val adapter: Adapter by lazy { createAdapter() }

    private val scrollListener: PagedScrollListener by lazy { PagedScrollListener(this) }

    protected open fun getItemDecoration(): RecyclerView.ItemDecoration? = null

    protected abstract fun createAdapter(): Adapter

    protected open fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)


    /**
     * Called after [getInitData] if it is not null.
     */
    protected open suspend fun onInitDataAvailable(initData: InitData, isCache: Boolean) {
        this.initData = initData
    }

    /**
     * @param preData data previous loaded after calling [modifyData]
     */
    protected open suspend fun onDataAvailable(data: List<T>, preData: List<T>, isCache: Boolean, page: Int) {
        // A new list of earlier items plus this page is handed to the adapter, so preData itself
        // is never changed.
        adapter.setList(mutableListOf<T>().apply {
            addAll(preData)
            addAll(data)
        })

    }

    protected open suspend fun onLoadDataSuccess(page: Int) {

    }

    protected open suspend fun onLoadDataFail(page: Int, e: Exception) {
        // On a first-page network error, rows already on screen are kept and an error footer is
        // added; otherwise the whole page is swapped for the error view.
        if (page == 1) {
            //first page
            if (e is IONetworkError && adapter.listSize != 0) {
                //add error footer to recyclerview
                adapter.setFooterStatus(BaseRecyclerAdapter.STATUS_ERROR)
                // The footer row is part of the adapter's item range, so the whole list is
                // refreshed when its status changes here.
                adapter.notifyDataSetChanged()
            } else {
                //show error page
                showErrorView()
            }
        } else {
            //show error footer
            adapter.setFooterStatus(BaseRecyclerAdapter.STATUS_ERROR)
        }
    }

    /**
     * If there is no page data, assume that it is the end of list.
     * Set footer status base on check result.
     */
    protected open suspend fun checkEndOfList(pageData: PageResult<T>?, checkNoData: Boolean = true) {
        // A missing page result counts as the end of the list, which hides the footer.
        val isAllPageLoaded = pageData?.isAllPageLoaded(pagedHandler.currentPage) ?: true
        pagedHandler.isAllPageLoaded = isAllPageLoaded

        if (isAllPageLoaded) {
            // hide footer
            adapter.setFooterStatus(BaseRecyclerAdapter.STATUS_HIDDEN)
            LogUtil.d {
                "All pages are loaded, list size = ${adapter.listSize}"
            }
            // if we can't get any data,  show empty view if needed.
            if (checkNoData && adapter.listSize == 0) {
                showNoDataView()
            }
        } else {
            // loading footer
            adapter.setFooterStatus(BaseRecyclerAdapter.STATUS_LOADING)
        }
    }

    protected open suspend fun getInitData(): InitData? = null

    // reloads the list from the first page
    override fun refreshData() {
        pagedHandler.loadFirstPage()
    }

    // loads the next page
    open fun loadMoreData() {
        pagedHandler.loadMorePage()
    }

    final override fun onReachingPageEnd() {
        // Load-more is ignored until the first page has been shown, since the current page stays 0
        // until then.
        if (pagedHandler.currentPage > 0) {
            loadMoreData()
        }
    }

    final override fun onErrorHeaderRetryClicked() {
        refreshData()
    }


    final override fun onErrorFooterRetryClicked() {
        loadMoreData()
    }

    /**
     * Load data for `page`
     */
    final override fun onLoadPage(page: Int) {
        LogUtil.d {
            "job start for page $page"
        }
        if (page == 1) {
            setRefreshing(true)
        } else {
            // loading footer
            adapter.setFooterStatus(BaseRecyclerAdapter.STATUS_LOADING)
        }

        // Only one page load runs at a time; starting a new page cancels the job still loading the
        // previous one.
        cancelPendingRequest()

        // The job runs the cache read and the network request side by side; the cached page is
        // drawn first and the request result replaces it on the main thread afterwards.
        loadingJob = launchIO(fragment) {

            // Items from earlier pages are captured before any await so later pages append to
            // them; page 1 starts from an empty list and so replaces everything shown.
            val preData: List<T> = if(page > 1) { adapter.getAllItems().toList() } else emptyList()

            val cachedPageDataDef = getCachedPageResult(page)?.let { result ->
                async {
                    LogUtil.d {
                        "cache hint for page $page"
                    }

                    // modify data, page data and show data will be passed to method `loadedPageData` on main thread.
                    val modifiedData = modifyData(
                            data = result.data.orEmpty(),
                            preData = preData,
                            showingData = adapter.getAllItems(),
                            isCache = true,
                            page = page
                    )

                    withContext(Dispatchers.Main) {
                        loadedPageData(page, null, modifiedData, preData)
                    }
                    LogUtil.d {
                        "cache loaded for page $page"
                    }
                }
            }

            LogUtil.d {
                // A non-null cache deferred means cached data exists, so each message is the
                // reverse of its wording.
                if(cachedPageDataDef == null) "cache skip for page $page" else "cache miss for page $page"
            }

            // get request result
            var requestError: Exception? = null
            val requestPageDataDef = async {
                // A null result (nothing to load) is shown as an empty last page.
                val requestResult = try { (getPageResult(page) ?: PageResult(null, 0, 0)).run {
                    LogUtil.d {
                        "request done for page $page"
                    }
                    var initDataFromRequest: InitData? = null
                    if (page == 1) {
                        initDataFromRequest = getInitData()
                        // This is set after the init data is requested, whether or not that
                        // returned a value.
                        isInitDataLoaded = true
                    }
                    // This runs once the request has returned, before the result is shown, so an
                    // exception thrown later while showing the page still reaches onLoadDataFail.
                    onLoadDataSuccess(page)

                    // modify data, page data and show data will be passed to the main thread.
                    val modifiedData = modifyData(
                            data = data.orEmpty(),
                            preData = preData,
                            showingData = adapter.getAllItems(),
                            isCache = false,
                            page = page
                    )

                    Triple(this, initDataFromRequest, modifiedData)
                } } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    requestError = e
                    null
                }
                return@async requestResult
            }

            //checking if there is cache data
            cachedPageDataDef?.await()
            // The cache deferred is awaited first, so cached rows can never overwrite the fresher
            // request result, even when the request finishes earlier.
            val (pageData, initDataFromRequest, modifiedData) = requestPageDataDef.await() ?: run {
                withContext(Dispatchers.Main) {
                    setRefreshing(false)
                    onLoadDataFail(page, requestError!!)
                    pagedHandler.setPageLoaded(false)
                }
                return@launchIO
            }
            LogUtil.d {
                "job done for page $page"
            }
            withContext(Dispatchers.Main) { //on main thread
                setRefreshing(false)
                // Only errors thrown while showing the result reach this catch; a failing
                // request is handled above and also calls onLoadDataFail.
                try {
                    initDataFromRequest?.let {
                        onInitDataAvailable(it, false)
                    }
                    // The server's item count comes with every page.
                    totalCount = pageData.total
                    onDataAvailable(modifiedData, preData, false, page)
                    if (page == 1) {
                        showNormalView()
                    }

                    // The current page only advances once the page has been shown, so a failure
                    // keeps the earlier page number and a retry asks for the same page again.
                    pagedHandler.setPageLoaded(true)

                    checkEndOfList(pageData, true)
                } catch (e: Exception) {
                    onLoadDataFail(page, e)
                    pagedHandler.setPageLoaded(false)
                }
            }
        }
    }

    // shows cached data of a page, has to run on the main thread
    private suspend fun loadedPageData(
            page: Int,
            cachedInitData: InitData?,
            data: List<T>?,
            preData: List<T>
    ) {
        cachedInitData?.let {
            onInitDataAvailable(cachedInitData, true)
        }

        data?.let {
            val isEmpty = data.isEmpty()

            onDataAvailable(data, preData, true, page)

            if (page == 1) {

                if (!isEmpty) {
                    showNormalView()
                    scrollToTop()
                    // A non-empty cached first page leaves the refresh indicator on, because the
                    // network request for the same page is still running.
                    setRefreshing(true)
                }
            }
        }
    }


    /**
     * Get a cached page result for `page`.
     */
    protected open suspend fun getCachedPageResult(page: Int): PageResult<T>? = null

    /**
     * Get cached init data
     */
    protected open suspend fun getCachedInitData(): InitData? = null

    /**
     * Filter data showing on screen.
     * The returned value will be passed to method onDataAvailable.
     */
    protected open suspend fun modifyData(data: List<T>, preData: List<T>, showingData: List<T>, isCache: Boolean, page: Int)
            : List<T> = data

    protected abstract suspend fun getPageResult(page: Int): PageResult<T>?

    fun scrollToTop() {
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.smoothScrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = getLayoutManager()
        getItemDecoration()?.let { decoration ->
            this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(decoration)
        }
        adapter.setBaseRecyclerAdapterListener(this)

        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        this.view?.findViewById<RecyclerView>(R.id.recycler_view)?.addOnScrollListener(scrollListener)

        // The loading view stays until the first page or its cached copy is shown.
        showLoadingView()
        refreshData()
    }

    /**
     * Cancels the pending job before another page is loaded.
     */
    private fun cancelPendingRequest() {
        if (loadingJob?.isActive == true) {
            loadingJob?.cancel(CancellationException("Another page will load!"))
        }
    }

    override fun onDestroyView() {
        // The job touches the adapter and views, so it is stopped before the view goes away.
        loadingJob?.cancel("Fragment view is destroy!")
        super.onDestroyView()
    }

    fun loadMoreDataIfNeed() {
        if (!isAllDataLoaded) {
            // This throws if called while the fragment has no view.
            scrollListener.loadMoreDataIfNeed(view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager)
        }
    }
}
