/*
 * Lets the user search Google Drive and then open the item they pick or hand it back to the
 * caller, fetching results one page at a time. A submitted query goes through updateQueryResult
 * and refreshData to downloadInitialData, which clears the list and fetches the first page. After
 * that, PagedScrollListener calls downloadMoreData, which uses the nextPageToken kept in
 * lastFilesResponse. Every load cancels the previous loadingJob, so only one download is tracked
 * at once. A click on an item is routed by its type and the mode: folders open
 * LibraryFolderActivity, and files first get a token or sharing step, then are opened or returned
 * as the result.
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
import com.edmodo.app.base.finish
import com.edmodo.app.base.getFragment
import com.edmodo.app.base.setResult
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.GoogleAPI
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.base.GoogleHandler
import com.edmodo.app.model.network.service.queryGoogleDrive
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.LibraryFolderActivity
import com.edmodo.app.page.library.view.GoogleDriveLibraryItemsAdapter
import com.edmodo.app.page.library.view.LibraryItemViewHolder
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
 * Use this fragment to search Google files.
 */
class GoogleDriveSearchFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        LibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * The fragment serves as both the adapter's listener and the item view holders' listener, so
     * row clicks and footer retries come back here.
     */
    private val adapter = GoogleDriveLibraryItemsAdapter(this, this)
    private val scrollListener = PagedScrollListener()
    /**
     * Comes from the "library_mode" argument: 0 is view mode and 1 is attach mode. Any other value
     * matches neither, so clicks on files do nothing.
     */
    private var mode = 0
    private var specificTypes: String? = null
    /**
     * Holds the most recent page response. Its nextPageToken drives all paging, and clearData sets
     * it back to null, which stops further page loads.
     */
    private var lastFilesResponse: GoogleDriveFilesResponse? = null
    private var searchViewMenuItem: SearchViewMenuItem? = null
    /**
     * Each new load cancels this job first, so a late response from an old query can't be appended
     * to the list for a new one.
     */
    private var loadingJob: Job? = null
    /**
     * Null or empty means no search is active. It is saved in onSaveInstanceState and restored in
     * onCreate, so the same search runs again after recreation.
     */
    private var query: String? = null

    override fun getTitle(): String = getString(R.string.search_google)

    override fun getLayoutId(): Int = R.layout.library_search_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created fresh has no saved state, so it starts with no query and shows the
        // blank state.
        query = savedInstanceState.orEmpty().getString("query")
        mode = arguments.orEmpty().getInt("library_mode")
        specificTypes = arguments.orEmpty().getString("specific_types")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter
        // The scroll listener attached here is what asks for later pages as the user nears the end
        // of the list.
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.addOnScrollListener(scrollListener)

        initSearchView()
        // Registration is paired with the unregister call in onDestroyView, so delete events only
        // reach the fragment while its view exists.
        EventBusUtil.register(this)
        refreshData()
    }

    override fun onDestroyView() {
        EventBusUtil.unregister(this)
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("query", query)
        super.onSaveInstanceState(outState)
    }

    /**
     * Retrying from the footer starts over from the first page, discarding the rows already
     * loaded.
     */
    override fun onErrorFooterRetryClicked() {
        downloadInitialData()
    }

    override fun onErrorHeaderRetryClicked() {
        // Retrying from the header asks again for the next page, using the token in
        // lastFilesResponse.
        downloadMoreData()
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        (attachable as? GoogleDriveLibraryItem)?.also { item ->
            handleOnItemClick(item)
        }
    }

    override fun onLibraryItemMoreClick(attachable: Attachable) {
        // Don't do anything..
    }

    override fun shouldShowMoreButton(attachable: Attachable): Boolean = false

    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        // Don't do anything...
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 600 is the request code used by onFolderClick in attach mode. If the folder screen
        // returns OK, its data is passed straight up as this screen's result and the screen
        // closes, so an item picked in a subfolder reaches the original caller.
        when (requestCode) {
            600 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun refreshData() {
        // With an empty query the list is cleared, pull-to-refresh is disabled and any running
        // load is cancelled, so a late response can't fill the list again.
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
        // With no query the no-data text is left empty, so a blank search shows nothing instead of
        // a "not found" message.
        view?.findViewById<TextView>(R.id.textviewNoData)?.text = when {
            query.isNullOrEmpty() -> ""
            else -> getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items_found))
        }
    }

    /**
     * Delivered on the main thread because the adapter is changed. Only the first item with a
     * matching id is removed, and if none matches nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleDriveItemDelete(event: SubscribeEvent.GoogleDriveLibraryItemDelete) {
        adapter.list.find { it.id == event.itemId }?.also {
            adapter.remove(it)
        }
    }

    private fun isViewMode() = mode == 0

    private fun isAttachMode() = mode == 1

    private fun downloadInitialData() {
        // clearData resets the page token and the scroll listener, so paging starts again from
        // page one. The null token passed below asks for the first page.
        clearData()
        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                setRefreshing(true)
                val filesResponse = withIO {
                    GoogleAPI.service.queryGoogleDrive(query, null)
                }
                lastFilesResponse = filesResponse
                adapter.add(filesResponse?.items)
                if (adapter.list.size > 0) {
                    showNormalView()
                } else {
                    showNoDataView()
                }
                // Sets the footer from the new token, then checks whether the rows so far leave
                // room on screen for another page.
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (exception: NetworkError) {
                LogUtil.e(exception) { "Error downloading Google Drive files." }
                showErrorView()
            } finally {
                // Runs on success, on a network error and on cancellation, so the refresh spinner
                // never stays on.
                setRefreshing(false)
            }
        }
    }

    private fun downloadMoreData() {
        val nextPage = lastFilesResponse?.nextPageToken
        // A blank token means the last page has been reached, and in that case the running job is
        // left alone.
        if (nextPage.isNullOrBlank()) return

        loadingJob?.cancel()
        loadingJob = launchUI {
            try {
                val filesResponse = withIO {
                    GoogleAPI.service.queryGoogleDrive(query, nextPage)
                }
                lastFilesResponse = filesResponse
                adapter.add(filesResponse?.items)
                checkEndOfList()
                loadMoreDataIfNeed()
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error downloading Google Drive files." }
                // A failed next page keeps the rows already shown and only sets the footer to
                // status 2. That is the one place this value is set.
                adapter.setFooterStatus(2)
            }
        }
    }

    /**
     * Runs after each page arrives. If a next-page token exists, it waits 200 ms and then asks the
     * scroll listener to check directly whether more data should be loaded, without waiting for
     * the user to scroll.
     */
    internal suspend fun loadMoreDataIfNeed() {
        val nextPage = lastFilesResponse?.nextPageToken
        if (nextPage.isNullOrEmpty()) return
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView) ?: return

        delay(200L)
        scrollListener.loadMoreDataIfNeed(recyclerView, true)
    }

    private fun initSearchView() {
        searchViewMenuItem = SearchViewMenuItem(
                context,
                requireView().findViewById(R.id.contentSearchView),
                activity?.componentName,
                SearchViewMenuItem.SearchViewMode.SEARCH_VIEW_MODE_COLLAPSED,
                false)
        searchViewMenuItem?.setHint(R.string.search_google_files)
        searchViewMenuItem?.setHintTextColor(R.color.text_grey)
        // Submitting runs the search and hides the keyboard. Typing only has an effect when the
        // field is cleared, which brings back the blank state. Returning false leaves the default
        // text-change handling to the search view.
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
                return false
            }
        })
    }

    /**
     * Every submission reloads the results from scratch, even when the query has not changed.
     */
    private fun updateQueryResult(query: String?) {
        this.query = query
        refreshData()
    }

    internal fun checkEndOfList() {
        val nextPage = lastFilesResponse?.nextPageToken
        // Example: a response with token "abc" sets status 1, which leaves room for more. A null
        // or empty token sets status 0.
        adapter.setFooterStatus(when {
            nextPage.isNullOrEmpty() -> 0
            else -> 1
        })
    }

    private fun clearData() {
        // Nulling the response makes downloadMoreData and loadMoreDataIfNeed return early until a
        // new first page arrives.
        lastFilesResponse = null
        adapter.clear()
        adapter.setFooterStatus(0)
        scrollListener.reset()
    }

    private fun handleOnItemClick(item: GoogleDriveLibraryItem) {
        // Folders open in either mode. Plain files need a fresh token only in view mode. Google
        // forms and Google files must be shared before they are opened or attached. Any other type
        // is ignored.
        when (item.type) {
            GoogleDriveLibraryItem.TYPE_FOLDER -> onFolderClick(item)
            GoogleDriveLibraryItem.TYPE_FILE -> when {
                isViewMode() -> checkToken(item, this::openFile)
                isAttachMode() -> checkPermission(item, this::attachFile)
            }
            GoogleDriveLibraryItem.TYPE_GOOGLE_FORM, GoogleDriveLibraryItem.TYPE_GOOGLE_FILE -> when {
                isViewMode() -> checkPermission(item, this::openFile)
                isAttachMode() -> checkPermission(item, this::attachFile)
            }
        }
    }

    /**
     * Refreshes the token off the main thread and stores it on the item. The handler runs only if
     * the fragment is still added, so nothing is opened or returned after it has been detached.
     */
    private fun checkToken(item: GoogleDriveLibraryItem, handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        launchUI {
            withIO {
                GoogleHandler.checkAndRefreshBareToken()
            }
            item.accessToken = GoogleHandler.bareToken
            if (isAdded) {
                handle?.invoke(item)
            }
        }
    }

    private fun checkPermission(item: GoogleDriveLibraryItem, handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        // An item that is already shared skips the permission request.
        if (item.isShared) {
            handle?.invoke(item)
        } else {
            changePermission(item, handle)
        }
    }

    private fun changePermission(item: GoogleDriveLibraryItem, handle: ((GoogleDriveLibraryItem) -> Unit)? = null) {
        // An item without an id is dropped without any message.
        val itemId = item.id ?: return
        launchUI {
            withIO {
                GoogleAPI.service.changeGoogleDrivePermission(itemId)
            }
            // Copies the token GoogleHandler currently holds onto the item. Unlike checkToken,
            // this path does not refresh the token first.
            item.accessToken = GoogleHandler.bareToken
            if (isAdded) {
                handle?.invoke(item)
            }
        }
    }

    private fun openFile(item: GoogleDriveLibraryItem) {
        AttachmentsUtil.showAttachment(activity, item, 1)
    }

    private fun attachFile(item: GoogleDriveLibraryItem) {
        // The chosen item goes back in the "google_drive_library_item" extra with RESULT_OK, and
        // the screen closes.
        val intent = Intent()
        intent.putExtra("google_drive_library_item", item)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun onFolderClick(item: GoogleDriveLibraryItem) {
        val intent = LibraryFolderActivity.createGoogleIntent(mode, item.id)
        // Only attach mode needs a result back, so only that mode starts the folder screen for a
        // result with code 600, which onActivityResult handles.
        if (isAttachMode()) {
            ActivityUtil.startActivityForResult(getFragment(), intent, 600)
        } else {
            ActivityUtil.startActivity(getFragment(), intent)
        }
    }

    /**
     * It always allows loading more, and each page request goes to downloadMoreData, which stops
     * on its own once no next-page token is left.
     */
    private inner class PagedScrollListener : EndlessScrollListener() {
        override fun onLoadingMoreData(page: Int) {
            downloadMoreData()
        }

        override fun getItemCount() = adapter.listSize

        override fun canLoadMoreData(): Boolean = true

    }

    companion object {
        /**
         * Only the mode is written to the arguments. onCreate reads specificTypes from the
         * arguments as well, but this factory never sets it.
         */
        fun newInstance(mode: Int) = GoogleDriveSearchFragment().applyArguments {
            putInt("library_mode", mode)
        }
    }

}
