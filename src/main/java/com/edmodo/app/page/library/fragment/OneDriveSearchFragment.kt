/*
 * Searches the user's OneDrive files through OfficeAPI and shows the results as a paged list.
 * Submitting text in the SearchView sets query and calls refreshData. That call runs
 * downloadInitialData. The scroll listener then pulls later pages through downloadMoreData, which
 * follows nextPageLink. Both loads share loadingJob, and each one cancels the previous job before
 * it starts. Clicking a folder opens LibraryFolderActivity. Clicking a file first fetches a share
 * link, then opens the file in view mode or returns it as the result in attach mode.
 */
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
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OfficeAPI
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.OneDriveLibraryItemsAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.SearchViewMenuItem
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.orEmpty
import com.edmodo.library.core.kotlin.withIO

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A fragment for searching all files in the user's MicroSoft account.
 */
class OneDriveSearchFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener,
    LibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * The fragment itself serves as both the adapter listener and the item view holder listener.
     */
    private val adapter = OneDriveLibraryItemsAdapter(this, this)
    private val scrollListener = PagedScrollListener()
    /**
     * A null or empty query means no search: refreshData shows an empty list with blank no-data
     * text.
     */
    private var query: String? = null
    /**
     * Read from the "library_mode" argument: 0 is view mode and 1 is attach mode. Any other value
     * makes both flags false, so file clicks fetch a share link and then do nothing.
     */
    private var mode = 0
    private var specificTypes: String? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null
    private var loadingJob: Job? = null
    /**
     * Null or empty means no further pages. The loaders, checkEndOfList and loadMoreDataIfNeed all
     * read this field.
     */
    internal var nextPageLink: String? = null

    private val isViewMode: Boolean
        get() = mode == 0

    private val isAttachMode: Boolean
        get() = mode == 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The query comes back from the bundle written in onSaveInstanceState, so onViewCreated
        // reruns the same search after recreation.
        query = savedInstanceState.orEmpty().getString("query")
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)
        initSearchView()
        // Registered here and unregistered in onDestroyView, so delete events are only handled
        // while the view exists.
        EventBusUtil.register(this)
        refreshData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    override fun getTitle() = getString(R.string.search_microsoft)

    override fun getLayoutId() = R.layout.library_search_fragment

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    /**
     * Retry from the error footer restarts the whole search. Retry from the error header only
     * requests the next page.
     */
    override fun onErrorFooterRetryClicked() = downloadInitialData()

    override fun onErrorHeaderRetryClicked() = downloadMoreData()

    override fun onLibraryItemClick(attachable: Attachable) {
        if (attachable is OneDriveLibraryItem) {
            handleOnItemClick(attachable)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 600 is the request code onFolderClick uses in attach mode. An OK result from a subfolder
        // is passed on and this screen finishes. Any other result leaves the search open.
        if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK) {
                FragmentExtension.setResult(this, Activity.RESULT_OK, data)
                FragmentExtension.finish(this)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        // An empty query clears the list, stops the spinner, disables swipe refresh and cancels
        // any load still running.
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
        // The text stays blank before any search, and shows the not-found message only for a query
        // with no results.
        requireView().findViewById<TextView>(R.id.textviewNoData)?.text =
            if (query.isNullOrEmpty()) {
                ""
            } else {
                getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found))
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOneDriveLibraryItemDelete(event: SubscribeEvent.OneDriveLibraryItemDelete) {
        // This casts every list entry to OneDriveLibraryItem and removes only the first entry
        // whose id matches.
        adapter.list.firstOrNull { (it as OneDriveLibraryItem).id == event.itemId }?.let {
            adapter.remove(it)
        }
    }

    /**
     * Downloads the initial files.
     */
    private fun downloadInitialData() {
        // The list is cleared before the query check, so an empty query still leaves an empty
        // list.
        clearData()

        loadingJob?.cancel()

        // A local copy gives the coroutine the query as it was at launch, even if the field
        // changes later.
        val localQuery = query
        if (localQuery.isNullOrEmpty()) {
            return
        }

        loadingJob = launchUI {
            // The spinner is shown only for the first page. The finally block hides it on success,
            // on error and on cancellation.
            setRefreshing(true)

            try {
                val files = withIO {
                    OfficeAPI.service.getSearchOneDriveItems(localQuery)
                }

                // A null response leaves nextPageLink null, which ends paging.
                nextPageLink = files?.nextPageLink
                adapter.add(files?.value)

                // For example, zero results lead to the no-data view with the not-found message.
                if (adapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }

                // Sets the footer from the new link first, then checks whether another page should
                // load right away.
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading Google Drive files." }
                showErrorView()
            } finally {
                setRefreshing(false)
            }
        }
    }

    /**
     * Downloads more files.
     */
    private fun downloadMoreData() {
        val localNextPageToken = nextPageLink
        // Without a link this is a no-op, so scrolling past the last page triggers nothing.
        if (localNextPageToken.isNullOrBlank()) {
            return
        }

        // This also cancels an initial load that is still running.
        loadingJob?.cancel()

        loadingJob = launchUI {
            try {
                val files = withIO {
                    OfficeAPI.service.getNextPageItems(localNextPageToken)
                }

                nextPageLink = files?.nextPageLink
                adapter.add(files?.value)
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading Google Drive files." }
                // Footer status 2 marks the failed page. nextPageLink is left unchanged, so a
                // retry asks for the same page again.
                adapter.footerStatus = 2
            }
        }
    }

    /**
     * Checks if more data should be loaded.
     */
    internal suspend fun loadMoreDataIfNeed() {
        // Runs inside loadingJob, and delay is cancellable, so cancelling the load also stops this
        // wait. It then asks the scroll listener to check the RecyclerView again without waiting
        // for a scroll.
        if (!nextPageLink.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.let {
                delay(200L)
                scrollListener.loadMoreDataIfNeed(it, true)
            }
        }
    }

    /**
     * Initializes the searchViewMenuItem.
     */
    private fun initSearchView() {
        searchViewMenuItem = SearchViewMenuItem(context, requireView().findViewById<SearchView>(R.id.contentSearchView),
            activity?.componentName, SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED, false)
        searchViewMenuItem?.setHint(R.string.search_microsoft_files)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        // Only submitting runs a search. Editing the text does nothing until it is cleared, which
        // returns the screen to its empty state.
        searchViewMenuItem?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                updateQueryResult(query)
                DeviceUtil.hideVirtualKeyboard(activity)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText.isNullOrEmpty()) {
                    updateQueryResult(null)
                }
                // Returning false leaves the SearchView's default handling in place.
                return false
            }
        })
    }

    /**
     * Updates the query parameters and refreshes the files.
     */
    private fun updateQueryResult(query: String?) {
        this.query = query
        refreshData()
    }

    /**
     * Checks if the end of file list has been reached.
     */
    internal fun checkEndOfList() {
        // Footer status is 0 when there are no more pages and 1 when another page can load.
        if (nextPageLink.isNullOrEmpty()) {
            adapter.footerStatus = 0
        } else {
            adapter.footerStatus = 1
        }
    }

    /**
     * Clears search data.
     */
    private fun clearData() {
        nextPageLink = null
        adapter.clear()
        adapter.footerStatus = 0
        // Resetting the scroll listener starts its paging from the beginning for the new result
        // set.
        scrollListener.reset()
    }

    /**
     * Handles clicking of the MicroSoft files list items.
     */
    private fun handleOnItemClick(item: OneDriveLibraryItem) {
        val type = item.type
        // Items that are neither folders nor files are ignored.
        when (type) {
            OneDriveLibraryItem.TYPE_FOLDER -> onFolderClick(item)
            OneDriveLibraryItem.TYPE_FILE -> createShareLinkAndHandleClick(item)
            else -> {
            }
        }
    }

    /**
     * Gets a MS public share link of a file.
     */
    private fun createShareLinkAndHandleClick(item: OneDriveLibraryItem) {
        // Items without an id are ignored. If no share link comes back, the click does nothing.
        val itemId = item.id ?: return
        launchUI {
            val shareLink = withIO {
                OfficeAPI.service.createShareLink(itemId)
            }

            if (shareLink != null) {
                // The link is stored on the item before it is opened or returned, so the receiver
                // gets it.
                item.shareLink = shareLink

                if (isViewMode) {
                    openFile(item)
                } else if (isAttachMode) {
                    attachFile(item)
                }
            }
        }
    }

    /**
     * Opens a MicroSoft file.
     */
    internal fun openFile(item: OneDriveLibraryItem) {
        AttachmentsUtil.showAttachment(activity, item, 1)
    }

    /**
     * Attaches the MS file by returning it as the result.
     */
    internal fun attachFile(item: OneDriveLibraryItem) {
        val intent = Intent()
        // The caller reads the chosen file from this extra on the returned intent.
        intent.putExtra("onedrive_library_item", item)
        FragmentExtension.setResult(this, Activity.RESULT_OK, intent)
        FragmentExtension.finish(this)
    }

    /**
     * Navigates to a MicroSoft folder.
     */
    private fun onFolderClick(item: OneDriveLibraryItem) {
        // The current mode is passed on, so the folder screen behaves like this one.
        val intent = LibraryFolderActivity.createOneDriveIntent(mode, item.id)

        if (isAttachMode) {
            // In attach mode the result comes back to onActivityResult under request code 600.
            ActivityUtil.startActivityForResult(FragmentExtension.getFragment(this), intent, 600)
        } else {
            ActivityUtil.startActivity(FragmentExtension.getFragment(this), intent)
        }
    }

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {}

    override fun onLibraryItemMoreClick(attachable: Attachable?) {}

    override fun shouldShowMoreButton(attachable: Attachable?): Boolean {
        return false
    }

    private inner class PagedScrollListener : EndlessScrollListener() {

        /**
         * The page number is ignored. downloadMoreData always follows nextPageLink instead.
         */
        override fun onLoadingMoreData(page: Int) = downloadMoreData()

        override fun getItemCount(): Int {
            return adapter.listSize
        }

        /**
         * Always true. Paging stops only because downloadMoreData returns early when there is no
         * link.
         */
        override fun canLoadMoreData(): Boolean {
            return true
        }
    }

    companion object {

        /**
         * Creates an instance of the
         * [com.edmodo.app.page.library.fragment.OneDriveSearchFragment].
         */
        fun newInstance(mode: Int): OneDriveSearchFragment {
            // Only the mode is set here, so specificTypes stays null for instances created through
            // this method.
            return OneDriveSearchFragment().applyArguments {
                putInt("library_mode", mode)
            }
        }
    }
}
