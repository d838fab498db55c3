package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.data.LibraryMode
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.LibraryItemsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * A fragment for searching all items in the user's Edmodo library.
 */
class EdmodoSearchFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener,
    LibraryItemViewHolder.LibraryItemViewHolderListener {

    private val adapter = LibraryItemsAdapter(this)
    private val scrollListener = PagedScrollListener()
    private var query: String? = null
    private var mode = LibraryMode.MODE_VIEW
    private var specificTypes: String? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null
    private var loadingJob: Job? = null

    /**
     * The last page loaded; 0 before the first page.
     */
    private var currentPage = 0
    private var isAllPageLoaded = true

    private val isViewMode: Boolean
        get() = mode == LibraryMode.MODE_VIEW

    private val isAttachMode: Boolean
        get() = mode == LibraryMode.MODE_ATTACH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the query survives recreation; results are fetched again by refreshData() in
        // onViewCreated.
        query = savedInstanceState.orEmpty().getString("query")
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.setBaseRecyclerAdapterListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)
        initSearchView()
        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle() = getString(R.string.search_edmodo)

    override fun getLayoutId() = R.layout.library_search_fragment

    override fun onErrorFooterRetryClicked() = downloadMoreData()

    override fun onErrorHeaderRetryClicked() = downloadInitialData()

    override fun onLibraryItemClick(attachable: Attachable) {
        if (attachable is EdmodoLibraryItem) {
            handleOnItemClick(attachable)
        }
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 600 is the one used when a folder is opened in attach mode; a successful
        // pick inside that folder is passed straight back as this screen's result.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        // An empty query shows a blank screen instead of calling the API, disables
        // pull-to-refresh, and cancels any running search so its results cannot reappear.
        if (query.isNullOrEmpty()) {
            clearData()
            showNoDataView()
            setRefreshing(false)
            setSwipeLayoutsEnabled(false)
            loadingJob?.cancel()
        } else {
            setSwipeLayoutsEnabled(true)
            downloadInitialData()
        }
    }

    override fun showNoDataView() {
        super.showNoDataView()
        // With no query the empty-state text is blank; only a real search with zero hits shows the
        // not-found message.
        requireView().findViewById<TextView>(R.id.textviewNoData)?.text =
            if (query.isNullOrEmpty()) {
                ""
            } else {
                getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found))
            }
    }

    private suspend fun searchLibraryItems(query: String, page: Int): PageResult<EdmodoLibraryItem> {
        val types = specificTypes
        return withIO {
            // Without specific types the service picks the types for the mode.
            if (types.isNullOrEmpty()) {
                OneAPI.service.getLibraryItems(isAttachedFromLibrary = isAttachMode, query = query, page = page)
            } else {
                OneAPI.service.getLibraryItems(
                    isAttachedFromLibrary = isAttachMode, types = types, query = query, page = page
                )
            }
        }
    }

    /**
     * Downloads the first page of results.
     */
    private fun downloadInitialData() {
        clearData()

        loadingJob?.cancel()

        // The query is copied into a local so the request uses the value captured now, even if the
        // user submits or clears the search before the call returns.
        val localQuery = query
        if (localQuery.isNullOrEmpty()) {
            return
        }

        loadingJob = launchUI {
            setRefreshing(true)

            try {
                val result = searchLibraryItems(localQuery, 1)
                onPageLoaded(result, 1)

                if (adapter.listSize > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error searching library items." }
                showErrorView()
            } finally {
                setRefreshing(false)
            }
        }
    }

    /**
     * Downloads the next page of results.
     */
    private fun downloadMoreData() {
        val localQuery = query
        if (isAllPageLoaded || localQuery.isNullOrEmpty()) {
            return
        }

        loadingJob?.cancel()

        val nextPage = currentPage + 1
        loadingJob = launchUI {
            try {
                val result = searchLibraryItems(localQuery, nextPage)
                onPageLoaded(result, nextPage)
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error searching library items." }
                // Footer status 2 puts the footer in its error state; its retry button calls back
                // into downloadMoreData().
                adapter.footerStatus = 2
            }
        }
    }

    private fun onPageLoaded(result: PageResult<EdmodoLibraryItem>, page: Int) {
        currentPage = page
        adapter.add(result.data.orEmpty())
        isAllPageLoaded = result.isAllPageLoaded(page)
        // Footer status 0 hides the loading footer when there are no more pages; 1 shows it while
        // more remain.
        adapter.footerStatus = if (isAllPageLoaded) 0 else 1
    }

    /**
     * After each page lands, the list may still be shorter than the screen, so no scroll event
     * would fire; this asks the scroll listener to check again and fetch the next page if needed.
     */
    private suspend fun loadMoreDataIfNeed() {
        if (!isAllPageLoaded) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
                // The short delay gives the RecyclerView time to lay out the newly added rows.
                delay(200L)
                scrollListener.loadMoreDataIfNeed(it, true)
            }
        }
    }

    private fun initSearchView() {
        searchViewMenuItem = SearchViewMenuItem(context, requireView().findViewById<SearchView>(R.id.contentSearchView),
            activity?.componentName, SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED, false)
        searchViewMenuItem?.setHint(R.string.search_edmodo)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                updateQueryResult(query)
                DeviceUtil.hideVirtualKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Only clearing the box resets results; ordinary typing does not search until the
                // user submits.
                if (newText.isNullOrEmpty()) {
                    updateQueryResult(null)
                }
                return false
            }
        })
    }

    private fun updateQueryResult(query: String?) {
        this.query = query
        refreshData()
    }

    private fun clearData() {
        currentPage = 0
        isAllPageLoaded = true
        adapter.clear()
        adapter.footerStatus = 0
        scrollListener.reset()
    }

    private fun handleOnItemClick(item: EdmodoLibraryItem) {
        // A folder, or a shared folder, opens in the folder screen; anything else is viewed or, in
        // attach mode, returned to the caller.
        val innerItem = item.item
        when {
            item.typeInt == EdmodoLibraryItem.TYPE_FOLDER -> onFolderClick(item.id)
            item.typeInt == EdmodoLibraryItem.TYPE_SHARED_ITEM && innerItem is EdmodoLibraryItem
                    && innerItem.typeInt == EdmodoLibraryItem.TYPE_FOLDER -> onFolderClick(innerItem.id)
            isViewMode -> AttachmentsUtil.showAttachment(activity, item, 1)
            isAttachMode -> attachItem(item)
        }
    }

    /**
     * Attaches the item by returning it as the result.
     */
    private fun attachItem(item: EdmodoLibraryItem) {
        val intent = Intent()
        intent.putExtra("library_item", item)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onFolderClick(folderId: Long) {
        val intent = LibraryFolderActivity.createEdmodoIntent(mode, folderId)

        if (isAttachMode) {
            // In attach mode the folder screen is started for a result so an item chosen there can
            // finish this screen too.
            ActivityUtil.startActivityForResult(getFragment(), intent, 600)
        } else {
            ActivityUtil.startActivity(getFragment(), intent)
        }
    }

    private inner class PagedScrollListener : EndlessScrollListener() {

        override fun onLoadingMoreData(page: Int) = downloadMoreData()

        override fun getItemCount(): Int = adapter.listSize

        /**
         * Whether more data actually exists is decided by downloadMoreData().
         */
        override fun canLoadMoreData(): Boolean = true
    }

    companion object {

        fun newInstance(mode: Int, specificTypes: String?): EdmodoSearchFragment {
            return EdmodoSearchFragment().applyArguments {
                putInt("library_mode", mode)
                putString("specific_types", specificTypes)
            }
        }
    }
}
