/*
 * Browses a user's Google Drive folder by folder in a paged list, and lets the user open a file or
 * hand it to the host activity to attach. Navigation is a stack of folder ids in mParentIds: its
 * last entry is the folder being listed, "root" is pushed once single sign-on is confirmed, folder
 * clicks push an id and the up-one-level item pops one. Every load first gets a token through
 * GoogleLogin. downloadInitialData then fetches the first page, and downloadMoreData appends later
 * pages through the scroll listener, both keyed on the nextPageToken in mGoogleDriveFilesResponse.
 * The action type, id stack and last response are saved so that a recreated fragment resumes in
 * the same folder.
 */
package com.edmodo.app.page.library.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveFilesResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGoogleDriveFolderRequest
import com.edmodo.app.model.network.post.ChangeGoogleDrivePermissionRequest
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.common.EndlessScrollListener
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.library.view.GoogleDriveLibraryItemsAdapter
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class GoogleDriveLibraryFragment : BaseFragment(), BaseRecyclerAdapter.BaseRecyclerAdapterListener,
        LibraryItemViewHolder.LibraryItemViewHolderListener, GoogleLogin.GoogleDriveCallback {
    /**
     * Implemented by the host activity, which receives items the user picks for attaching.
     */
    interface GoogleDriveLibraryFragmentListener {
        fun onAttachGoogleDriveItem(googleDriveLibraryItem: GoogleDriveLibraryItem?)
    }

    private var mCallback: GoogleDriveLibraryFragmentListener? = null
    /**
     * Either ACTION_VIEW or ACTION_ATTACH, read from arguments or saved state; long-press dialogs
     * only appear for ACTION_VIEW.
     */
    private var mActionType = 0
    /**
     * An empty stack means sign-on has not yet been confirmed, so onViewCreated and refreshData
     * run the sign-on check instead of loading a folder.
     */
    private var mParentIds: MutableList<String?> = ArrayList()
    private val mAdapter = GoogleDriveLibraryItemsAdapter(this, this)
    private val mScrollListener = PagedScrollListener()
    /**
     * Last page received for the current folder. downloadMoreData also compares it by identity to
     * detect a reset made while a page was loading.
     */
    private var mGoogleDriveFilesResponse: GoogleDriveFilesResponse? = null
    /**
     * Null when the host is not a BaseLoginActivity, in which case every token-based action below
     * silently does nothing.
     */
    private val googleLogin: GoogleLogin?
        get() = (activity as? BaseLoginActivity)?.googleLogin

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host without the listener is only logged, not rejected; mCallback stays null and
        // attach requests become no-ops.
        if (context is GoogleDriveLibraryFragmentListener) {
            mCallback = context
        } else {
            ExceptionLogUtil.log(ClassCastException(context.toString() + " must implement the " + GoogleDriveLibraryFragmentListener::class.java.simpleName))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.google_drive_library_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.setLayoutManager(LinearLayoutManager(getContext()))
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)
                ?.addItemDecoration(EdmodoDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL))
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.setAdapter(mAdapter)
        requireView().findViewById<RecyclerView?>(R.id.recycler_view)?.addOnScrollListener(mScrollListener)

        requireView().findViewById<Button?>(R.id.button_log_in_with_google)
                ?.setOnClickListener(View.OnClickListener { _: View? -> loginWithGoogle() })
        // The stack is non-empty here after a restore or when newInstance was given a folder, so
        // the sign-on check is skipped and that folder is loaded directly.
        if (mParentIds.isEmpty()) {
            checkSingleSignOn()
        } else {
            downloadInitialData()
        }
    }

    private fun checkSingleSignOn() {
        showLoadingView()
        val googleLogin = googleLogin
        googleLogin?.checkSingleSignOn(this)
    }

    /**
     * Pushing "root" here is what makes the root folder listed without an up-one-level item.
     */
    override fun onSingleSignOnStatus(isExists: Boolean) {
        if (isExists) {
            mParentIds.add("root")
            downloadInitialData()
        } else {
            showStateView(ID_LOGIN_MESSAGE_VIEW)
        }
    }

    /**
     * The code is not inspected; any sign-on failure shows the generic error view.
     */
    override fun onSingleSignOnError(code: Int) {
        setRefreshing(false)
        showErrorView()
    }

    /**
     * After linking succeeds, the sign-on check runs again, which then pushes "root" and loads it.
     */
    override fun onLinkDriveSuccess() {
        checkSingleSignOn()
    }

    override fun onLinkDriveError(code: Int) {
        when (code) {
            OAuthLogin.CODE_UNKNOWN_ERROR -> ToastUtil.showShort(R.string.error_authenticating_user)
            // Account is already merged with another user
            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED -> ToastUtil.showLong(R.string.account_already_merged_message)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    override fun onLibraryItemClick(attachable: Attachable?) {
        handleOnItemClick(attachable as? GoogleDriveLibraryItem)
    }

    /**
     * The details dialog is offered only when browsing, not when attaching, and only inside
     * LibraryActivity.
     */
    override fun onLibraryItemLongClick(attachable: Attachable?, position: Int) {
        val item = attachable as? GoogleDriveLibraryItem
        // Type 3 is the "up one level" item, which has no dialog
        if (item != null && getActivity() is LibraryActivity && mActionType == ACTION_VIEW && item.type != GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL) {
            GoogleDriveLibraryItemDialog.newInstance(item).showOnResume(getActivity())
        }
    }

    /**
     * Clears the response, the adapter and the scroll listener's paging state before fetching, so
     * the list always starts from the first page of the folder at the top of the stack.
     */
    fun downloadInitialData() {
        // Setting this to null also makes any page request still in flight from downloadMoreData
        // discard its result.
        mGoogleDriveFilesResponse = null
        mAdapter.clear()
        mScrollListener.reset()
        val googleLogin = googleLogin
        googleLogin?.runWithGoogleToken(null, { token: String ->
            launchUI {
                setRefreshing(true)
                try {
                    val response: GoogleDriveFilesResponse? = withIO{ GetGoogleDriveFolderRequest(
                            token, mParentIds.lastOrNull(), null, null)
                            .requestResult() }
                    mGoogleDriveFilesResponse = response
                    // Any folder below root, including a start folder given to newInstance, gets
                    // an up-one-level row first. For example, with a stack of ["root", "abc"] the
                    // row is added; with ["root"] it is not.
                    if (mParentIds.lastOrNull() != "root") {
                        mAdapter.add(GoogleDriveLibraryItem.createUpOneLevelItem(getContext()))
                    }
                    mAdapter.add(response?.items)
                    checkEndOfList()
                    // The up-one-level row counts toward this size, so an empty subfolder still
                    // shows the normal view with just that row.
                    if (mAdapter.list.size > 0) {
                        showNormalView()
                    } else {
                        showNoDataView()
                    }
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Error downloading Google Drive files." }
                    showErrorView()
                } finally {
                    setRefreshing(false)
                }
            }
        })
    }

    override fun getNoDataString(): String {
        return getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))
    }

    /**
     * Adds the login prompt to the base class's state views so it is handled alongside the
     * loading, error and no-data views.
     */
    override fun getAllStateViewIds(): List<Int> {
        return super.getAllStateViewIds() + ID_LOGIN_MESSAGE_VIEW
    }

    /**
     * Same choice as onViewCreated: reload the current folder if one is known, otherwise repeat
     * the sign-on check.
     */
    override fun refreshData() {
        if (mParentIds.isNotEmpty()) {
            downloadInitialData()
        } else {
            checkSingleSignOn()
        }
    }

    override fun onErrorHeaderRetryClicked() {
        refreshData()
    }

    override fun onErrorFooterRetryClicked() {
        downloadMoreData()
    }

    /**
     * Fetches the page after the one held in mGoogleDriveFilesResponse and appends it. It does
     * nothing when there is no next token, which is what actually stops paging.
     */
    private fun downloadMoreData() {
        // Captured before the async call so the result can be matched against the state it was
        // requested for.
        val pagedResponse = mGoogleDriveFilesResponse
        val nextPage = pagedResponse?.nextPageToken
        if (nextPage.isNullOrBlank()) {
            return
        }
        val googleLogin = googleLogin
        // On token failure the footer is switched to status 2
        googleLogin?.runWithGoogleToken({ mAdapter.setFooterStatus(2) }, { token: String ->
            launchUI {
                try {
                    val response: GoogleDriveFilesResponse? = withIO{ GetGoogleDriveFolderRequest(
                            token, mParentIds.lastOrNull(), nextPage, null)
                            .requestResult() }
                    // If the user changed folders or refreshed while this page was loading,
                    // mGoogleDriveFilesResponse is no longer the captured object. The stale page
                    // is then dropped instead of being appended to another folder's list.
                    if (mGoogleDriveFilesResponse !== pagedResponse) {
                        return@launchUI
                    }
                    mGoogleDriveFilesResponse = response
                    mAdapter.add(response?.items)
                    checkEndOfList()
                } catch (e: NetworkError) {
                    LogUtil.e(e) { "Error downloading Google Drive files." }
                    // The error footer is only shown if the list still belongs to the request that
                    // failed.
                    if (mGoogleDriveFilesResponse === pagedResponse) {
                        mAdapter.setFooterStatus(2)
                    }
                }
            }
        })
    }

    /**
     * Sets the footer from the latest response: with no next token the footer marks the end,
     * otherwise it allows another page to load.
     */
    private fun checkEndOfList() {
        // Footer status 0 marks the end of the list, 1 allows loading more
        if (mGoogleDriveFilesResponse?.nextPageToken.isNullOrEmpty()) {
            mAdapter.setFooterStatus(0)
        } else {
            mAdapter.setFooterStatus(1)
        }
    }

    override fun onUploadRetryButtonClick(edmodoLibraryItem: EdmodoLibraryItem?) {}
    private fun loginWithGoogle() {
        googleLogin?.linkDrive(this)
    }

    /**
     * What a tap does depends on the item type and the host activity. In LibraryActivity files
     * open; in AttachFromLibraryActivity they go to mCallback. Items that are not shared have
     * their permission changed first, except plain files in LibraryActivity, which open directly.
     */
    private fun handleOnItemClick(item: GoogleDriveLibraryItem?) {
        if (item == null) {
            return
        }
        // Item types: 3 = up one level, 0 = folder, 1 = file, 2 = form
        when (item.type) {
            GoogleDriveLibraryItem.TYPE_UP_ONE_LEVEL -> {
                if (mParentIds.isNotEmpty()) {
                    // Pops the current folder. If the stack then becomes empty, the next load
                    // requests with a null parent id.
                    mParentIds.removeAt(mParentIds.lastIndex)
                }
                downloadInitialData()
            }
            GoogleDriveLibraryItem.TYPE_FOLDER -> {
                mParentIds.add(item.id)
                downloadInitialData()
            }
            // In any other host activity, a file tap has no effect.
            GoogleDriveLibraryItem.TYPE_FILE -> if (getActivity() is LibraryActivity) {
                getTokenAndOpenFile(item)
            } else if (getActivity() is AttachFromLibraryActivity) {
                if (item.isShared) {
                    mCallback?.onAttachGoogleDriveItem(item)
                } else {
                    changePermissionAndHandleFile(item, false)
                }
            }
            GoogleDriveLibraryItem.TYPE_GOOGLE_FILE -> if (getActivity() is LibraryActivity) {
                if (item.isShared) {
                    getTokenAndOpenFile(item)
                } else {
                    changePermissionAndHandleFile(item, true)
                }
            } else if (getActivity() is AttachFromLibraryActivity) {
                if (item.isShared) {
                    mCallback?.onAttachGoogleDriveItem(item)
                } else {
                    changePermissionAndHandleFile(item, false)
                }
            }
        }
    }

    /**
     * Gets a token, stores it on the item and opens it as an attachment.
     */
    private fun getTokenAndOpenFile(item: GoogleDriveLibraryItem) {
        val googleLogin = googleLogin
        googleLogin?.runWithGoogleToken(null, { token: String ->
            if (!isAdded) {
                return@runWithGoogleToken
            }
            item.accessToken = token
            AttachmentsUtil.showAttachment(getActivity(), item, 1)
        })
    }

    /**
     * Requests a permission change on the item, then either opens it (isOpeningFile) or passes it
     * to mCallback for attaching. If the token cannot be obtained, a general error toast is shown
     * and nothing else happens.
     */
    private fun changePermissionAndHandleFile(item: GoogleDriveLibraryItem, isOpeningFile: Boolean) {
        val googleLogin = googleLogin
        googleLogin?.runWithGoogleToken({
            ToastUtil.showShort(R.string.error_general)
            LogUtil.e { "Error getting Google Drive access token." }
        }, { token: String ->
            item.accessToken = token

            ChangeGoogleDrivePermissionRequest(token, item.id, object : NetworkCallback<Any?>() {
                override fun onSuccess(result: Any?) {
                    // Only the success path is handled; a failed permission request neither opens
                    // nor attaches the item.
                    if (isOpeningFile && isAdded) {
                        AttachmentsUtil.showAttachment(getActivity(), item, 1)
                    } else {
                        mCallback?.onAttachGoogleDriveItem(item)
                    }
                }
            }).addToQueue(this)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes priority over arguments, since it holds the id stack and last response
        // reached by navigating. The keys match those written in onSaveInstanceState and
        // newInstance.
        val args = savedInstanceState ?: getArguments()
        if (args != null) {
            mActionType = args.getInt(KEY_ACTION_TYPE)
            val ids = args.getStringArrayList("parent_id_stack")
            mParentIds = ids ?: ArrayList()
            mGoogleDriveFilesResponse = args.getParcelable(KEY_FILES_RESPONSE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_ACTION_TYPE, mActionType)
        // Copied into an ArrayList because the Bundle API takes an ArrayList, while the field is
        // typed as MutableList.
        outState.putStringArrayList("parent_id_stack", ArrayList(mParentIds))
        outState.putParcelable(KEY_FILES_RESPONSE, mGoogleDriveFilesResponse)
        super.onSaveInstanceState(outState)
    }

    /**
     * Triggers downloadMoreData as the list nears its end, sizing the list from the adapter.
     */
    private inner class PagedScrollListener : EndlessScrollListener() {
        override fun getItemCount(): Int = mAdapter.listSize

        override fun onLoadingMoreData(requestedPageNumber: Int) {
            downloadMoreData()
        }

        /**
         * Always allowed; downloadMoreData itself returns early when there is no next page.
         */
        override fun canLoadMoreData(): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Action types passed to newInstance and read back in onCreate.
         */
        @JvmField
        val ACTION_VIEW = 0
        @JvmField
        val ACTION_ATTACH = 1
        private val KEY_ACTION_TYPE: String? = "action_type"
        private val KEY_FILES_RESPONSE: String? = "files_response"
        private val ID_LOGIN_MESSAGE_VIEW = R.id.google_login_message_view

        @JvmStatic
        @JvmOverloads
        fun newInstance(actionType: Int, folderId: String? = null): GoogleDriveLibraryFragment {
            return GoogleDriveLibraryFragment().applyArguments {
                putInt(KEY_ACTION_TYPE, actionType)
                // A given folder is opened instead of the drive root.
                folderId?.let { putStringArrayList("parent_id_stack", arrayListOf(it)) }
            }
        }
    }
}
