package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseFragment
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.finish
import com.edmodo.app.base.setResult
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveShareLink
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetOneDriveItemsRequest
import com.edmodo.app.model.network.patch.MoveOneDriveItemRequest
import com.edmodo.app.model.network.post.CreateOneDriveFolderRequest
import com.edmodo.app.model.network.post.CreateShareLinkRequest
import com.edmodo.app.model.network.post.OmniauthRequest
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.library.AttachFromLibraryActivity
import com.edmodo.app.page.library.LibraryActivity
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.OneDriveLibraryItemsAdapter
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.applyArguments
import kotlinx.android.synthetic.main.onedrive_library_fragment.*

/**
 * Shows list of files in OneDrive for Edmodo Library. Also supports browsing in OneDrive. Can be
 * used for move item action if received in args.
 */
class OneDriveLibraryFragment : BaseFragment(), OfficeLogin.OneDriveCallback, LibraryItemViewHolder.LibraryItemViewHolderListener {

    companion object {
        private const val KEY_ACTION_TYPE = "action_type"
        private const val KEY_ITEM_TO_MOVE_ID = "item_to_move_id"
        private const val KEY_CURRENT_PATH = "current_path"
        const val ACTION_VIEW = 0
        const val ACTION_MOVE = 1
        private const val MAX_RETRY_GET_TOKEN_TIMES = 1
        // The parent path of drive root is /drive/root:
        private const val PATH_ROOT = "/drive/root:"

        @JvmStatic
        @JvmOverloads
        fun newInstance(actionType: Int, itemToMoveId: String? = null, folderId: String? = null) =
            OneDriveLibraryFragment().applyArguments {
                putInt(KEY_ACTION_TYPE, actionType)
                putString(KEY_ITEM_TO_MOVE_ID, itemToMoveId)
                // A given folder is opened instead of the drive root.
                folderId?.let { putStringArrayList("parent_id_stack", arrayListOf(it)) }
            }
    }

    private var mCallback: OneDriveLibraryFragmentListener? = null

    private var mActionType = 0
    private var mItemToMoveId: String? = null

    // All the parent IDs of the current directory, used to request its contents.
    var mParentIds = mutableListOf<String?>()
    var mRetryTimes = 0
    // Full path of the current directory.
    // Initially it is /drive/root: and will be /drive/root:/directory1 after entering path
    // /drive/root:/directory1/directory2 after entering again, etc. A listing that returns items
    // sets it to their parent's path, so a folder opened by ID gets its own path.
    var mCurrentPath = PATH_ROOT

    val mAdapter = OneDriveLibraryItemsAdapter(this)

    /**
     * Registers attached activity to allow callback.
     *
     * @param context the context of attached activity
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the listener are allowed. The access token and attach
        // notifications are then simply dropped.
        if (context is OneDriveLibraryFragmentListener) {
            mCallback = context
        }
    }

    override fun getLayoutId() = R.layout.onedrive_library_fragment

    /**
     * Sets up data adapter and click listener.
     *
     * @param view               the root view of the fragment
     * @param savedInstanceState the instance state of fragment that can be used to
     * restore states
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recycler_view?.layoutManager = LinearLayoutManager(context)
        recycler_view?.addItemDecoration(EdmodoDividerItemDecoration(context,
            RecyclerView.VERTICAL))
        recycler_view?.adapter = mAdapter
        button_login_with_office365?.setOnClickListener { loginWithOffice() }
        floating_action_menu?.setClosedOnTouchOutside(true)
        // Folder creation is offered only when browsing inside LibraryActivity. In move mode, or
        // in any other host, the menu is hidden.
        if (mActionType == ACTION_VIEW && activity is LibraryActivity) {
            fab_create_folder?.setOnClickListener {
                // Taps made before an access token exists are ignored, and the menu stays open.
                if (hasAccessToken()) {
                    floating_action_menu?.close(true)
                    showCreateFolderDialog()
                }
            }
        } else {
            // We should not show floating action menu in move mode.
            floating_action_menu?.visibility = View.GONE
        }
        // Every load starts from the single sign-on check. That check decides between listing,
        // fetching a token, or showing the login view.
        checkSingleSignOn()
    }

    /**
     * Callback for when a library item is clicked.
     *
     * @param item the data of clicked library item
     */
    override fun onLibraryItemClick(item: Attachable?) {
        if (item is OneDriveLibraryItem) {
            handleOnItemClick(item)
        }
    }

    /**
     * Callback for when a library item is long clicked. A menu will be shown if it is for files or
     * folders.
     *
     * @param item     the data of clicked library item
     * @param position the adapter position of clicked view
     */
    override fun onLibraryItemLongClick(item: Attachable?, position: Int) {
        if (activity is LibraryActivity && mActionType == ACTION_VIEW && item is OneDriveLibraryItem) {
            // Type 1 is a file, type 0 is a folder.
            if (item.type == OneDriveLibraryItem.TYPE_FILE ||
                    item.type == OneDriveLibraryItem.TYPE_FOLDER) {
                OneDriveLibraryItemDialog.newInstance(item).showOnResume(activity)
            }
        }
    }

    /**
     * Inflates menu items to activity.
     *
     * @param menu         the menu to be inflated to
     * @param menuInflater the menu inflater used to inflate menu items
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        if (mActionType == ACTION_MOVE) {
            menuInflater.inflate(R.menu.onedrive_move_menu, menu)
        }
    }

    /**
     * Performs different actions for different items clicked.
     *
     * @param item the selected item to handle
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.mnu_move) {
            moveItem()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Gets the items of the current OneDrive directory of the logged in user. The root is requested
     * when no parent ID is known, otherwise the last parent ID is used.
     */
    override fun refreshData() {
        mAdapter.clear()
        setRefreshing(true)
        val callback = object : NetworkCallback<OneDriveLibraryItem.OneDrivePageResult>() {
            override fun onSuccess(pageResult: OneDriveLibraryItem.OneDrivePageResult?) {
                // A successful listing allows a later token expiry to fetch a new token again.
                mRetryTimes = 0
                val list = (pageResult?.value ?: emptyList<OneDriveLibraryItem>()).toMutableList()
                if (mActionType == ACTION_MOVE) {
                    // We should not show the current file being moved.
                    list.removeAll { it?.id == mItemToMoveId }
                }
                setRefreshing(false)
                pageResult?.value?.firstOrNull()?.parentPath?.let { mCurrentPath = it }
                // The up-one-level row is prepended only outside the root, so it is added after
                // the moved item is filtered out and makes the list non-empty in any subfolder,
                // meaning the no-data view shows only at the root.
                if (!mCurrentPath.endsWith(PATH_ROOT)) {
                    list.add(0, OneDriveLibraryItem.newUpOneLevelInstance(getString(R.string.go_back)))
                }
                if (list.isNotEmpty()) {
                    // At the root the request carries no parent ID, so the root's ID is learned
                    // from the first returned item. When the root is non-empty this makes
                    // mParentIds a stack whose first entry is the root and whose last entry is the
                    // directory being shown.
                    if (mParentIds.isEmpty()) {
                        // In a subfolder, list[0] is the up-one-level row, but that row is only
                        // added when mParentIds is already non-empty, so this branch runs only at
                        // the root.
                        mParentIds.add(list[0]?.parentId)
                    }
                    mAdapter.setList(list)
                    showNormalView()
                } else {
                    showNoDataView()
                }
            }

            override fun onError(error: NetworkError) {
                setRefreshing(false)
                LogUtil.e(error) { "Error downloading OneDrive files." }
                val accessToken = Session.getOffice365AccessToken()
                // Any failure with a stored token triggers at most MAX_RETRY_GET_TOKEN_TIMES token
                // refreshes until a listing succeeds again. After that, later errors fall
                // through to the status-code handling below.
                if (accessToken.isNotEmpty() && mRetryTimes < MAX_RETRY_GET_TOKEN_TIMES) {
                    mRetryTimes++
                    // Try once more with a new token before showing an error.
                    getOffice365Token()
                } else if (error.statusCode == 403) {
                    // Do this only when retry failed.
                    textview_network_error_msg?.setText(R.string.onedrive_library_access_error)
                    // Hide retry button when forbidden error occurs.
                    button_retry?.visibility = View.GONE
                    showErrorView()
                } else if (error.statusCode == 404) {
                    showNoDataView()
                } else {
                    showErrorView()
                }
            }
        }
        // With no known parent, the request without a parent ID is used to list the root.
        if (mParentIds.isEmpty()) {
            GetOneDriveItemsRequest(callback).addToQueue(this)
        } else {
            // The last entry of the stack is the directory to list. It can be null when the root's
            // ID came back null, and that null is passed on as it is.
            GetOneDriveItemsRequest(mParentIds.lastOrNull(), callback).addToQueue(this)
        }
    }

    /**
     * Resets all the data to their initial state.
     */
    fun reset() {
        // This clears state without reloading. The caller must trigger a refresh afterwards.
        mParentIds.clear()
        mCurrentPath = PATH_ROOT
    }

    /**
     * Gets the message to show when no data found.
     *
     * @return the error message
     */
    override fun getNoDataString(): String = getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))

    /**
     * Callback for when a swipe refresh occurred.
     */
    override fun onRefresh() {
        checkSingleSignOn()
    }

    /**
     * Callback for when retry button is clicked.
     *
     * @param view the retry button
     */
    override fun onErrorRetryButtonClick(view: View) {
        checkSingleSignOn()
    }

    /**
     * Adds the Office 365 login message view to the views that can be shown by showStateView().
     *
     * @return all the views that can be visible when showStateView() is called
     */
    override fun getAllStateViewIds(): List<Int> =
        super.getAllStateViewIds() + R.id.office365_login_message_view

    override fun showNormalView() {
        super.showNormalView()
        // The menu is shown for normal and empty listings, and hidden for error, loading and login
        // states. Outside view mode in LibraryActivity it would then show without a click
        // listener.
        floating_action_menu?.visibility = View.VISIBLE
    }

    override fun showNoDataView() {
        super.showNoDataView()
        floating_action_menu?.visibility = View.VISIBLE
    }

    override fun showErrorView() {
        super.showErrorView()
        floating_action_menu?.visibility = View.GONE
    }

    override fun showLoadingView() {
        super.showLoadingView()
        floating_action_menu?.visibility = View.GONE
    }

    /**
     * Shows a view with a button to log in with Office 365.
     */
    private fun showLoginMessageView() {
        // The login view is registered as a state view in getAllStateViewIds, which lets
        // showStateView display it.
        showStateView(R.id.office365_login_message_view)
        floating_action_menu?.visibility = View.GONE
    }

    /**
     * Helper method for retrieving an access token from a session.
     *
     * @return whether or not an access token exists
     */
    private fun hasAccessToken(): Boolean {
        val accessToken = Session.getOffice365AccessToken()
        return accessToken.isNotEmpty()
    }

    /**
     * Checks if there is single sign on information in Edmodo server.
     */
    private fun checkSingleSignOn() {
        showLoadingView()
        getOfficeLogin()?.checkSingleSignOn(this)
    }

    /**
     * Loads the library data or shows the login view based on the result.
     *
     * @param exists whether or not there is single sign on information associated with this user
     */
    override fun onSingleSignOnStatus(exists: Boolean) {
        if (exists) {
            val accessToken = Session.getOffice365AccessToken()
            // Linked accounts without a stored token fetch one first. Without a link, the login
            // prompt is shown.
            if (accessToken.isNotEmpty()) {
                refreshData()
            } else {
                getOffice365Token()
            }
        } else {
            showLoginMessageView()
        }
    }

    /**
     * Shows the error view when checking single sign on failed.
     *
     * @param action the code of the error result
     */
    override fun onSingleSignOnError(action: Int) {
        setRefreshing(false)
        showErrorView()
    }

    /**
     * Runs a new check single sign on and load data if login succeeded.
     */
    override fun onLinkDriveSuccess() {
        checkSingleSignOn()
    }

    /**
     * Shows error message if login to OneDrive failed.
     *
     * @param error the type of error result
     */
    override fun onLinkDriveError(error: Int) {
        when(error) {
            // CODE_ACCOUNT_ALREADY_MERGED gets a specific long toast. Every other code, including
            // CODE_UNKNOWN_ERROR, shows the generic authentication error.
            OAuthLogin.CODE_UNKNOWN_ERROR ->
                ToastUtil.showShort(R.string.error_authenticating_user)

            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED ->
                ToastUtil.showLong(R.string.account_already_merged_message)

            else ->
                ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    /**
     * Retrieves a new Office 365 access token.
     */
    fun getOffice365Token() {
        showLoadingView()
        val callback = object : NetworkCallback<OmniauthResponse>() {
            override fun onSuccess(response: OmniauthResponse?) {
                setRefreshing(false)
                Session.setOffice365AccessToken(response?.accessToken)
                // Notify the parent activity or fragment that token is set.
                if (isAdded) {
                    mCallback?.onAccessTokenSet()
                }
                // Listing is retried right after the new token is stored. mRetryTimes bounds how
                // often a failing listing can loop back here.
                refreshData()
            }

            override fun onError(error: NetworkError) {
                setRefreshing(false)
                LogUtil.e(error) { "Error getting Office 365 access token." }
                showErrorView()
            }
        }
        OmniauthRequest("office", callback).addToQueue(this)
    }

    /**
     * Logs in to Office 365 to link OneDrive.
     */
    private fun loginWithOffice() {
        getOfficeLogin()?.linkDrive(this)
    }

    /**
     * Handle what should be performed for different clicked items.
     *
     * @param item the item that was clicked
     */
    private fun handleOnItemClick(item: OneDriveLibraryItem) {
        // Type 0 is a folder, type 1 is a file and type 2 goes up one level.
        if (item.type == OneDriveLibraryItem.TYPE_FOLDER) {
            // The path and the ID stack must grow together. The path is what moveItem sends as the
            // destination, and the stack drives the listing and folder creation.
            mCurrentPath += "/${item.name}"
            mParentIds.add(item.id)
            refreshData()
        } else if (item.type == OneDriveLibraryItem.TYPE_FILE) {
            // Opening a file is ignored in move mode, where only folders are navigated.
            if (isAdded && mActionType == ACTION_VIEW) {
                createShareLinkAndHandleClick(item)
            }
        } else if (item.type == OneDriveLibraryItem.TYPE_UP_ONE_LEVEL) {
            // Going up strips the last path segment, so /drive/root:/a/b becomes /drive/root:/a.
            // The path and the ID stack are popped together so that they keep describing the same
            // directory.
            val lastSlashIndex = mCurrentPath.lastIndexOf("/")
            if (lastSlashIndex != -1) {
                mCurrentPath = mCurrentPath.substring(0, lastSlashIndex)
            }
            // The guard keeps removeAt from throwing on an empty stack. That could happen after a
            // reset or a state restore that yielded no IDs.
            if (mParentIds.isNotEmpty()) {
                mParentIds.removeAt(mParentIds.lastIndex)
            }
            refreshData()
        }
    }

    /**
     * Creates a OneDrive sharing link for a file. Shows file details once succeeded.
     *
     * @param item the item that was clicked
     */
    private fun createShareLinkAndHandleClick(item: OneDriveLibraryItem) {
        val callback = object : NetworkCallback<OneDriveShareLink>() {
            override fun onSuccess(link: OneDriveShareLink?) {
                item.shareLink = link
                // The host decides what a file tap does. LibraryActivity previews the file, while
                // AttachFromLibraryActivity hands it back through the listener.
                if (activity is LibraryActivity) {
                    AttachmentsUtil.showAttachment(activity, item, 1)
                } else if (activity is AttachFromLibraryActivity) {
                    mCallback?.onAttachOneDriveItem(item)
                }
            }
        }
        CreateShareLinkRequest(item, callback).addToQueue(this)
    }

    /**
     * (Move mode) Moves the item from the source directory to the current directory when the menu
     * item is clicked.
     */
    private fun moveItem() {
        val callback = object : NetworkCallback<Void?>() {
            override fun onSuccess(result: Void?) {
                // Toasting, setting the result and finishing all need the host, so they are
                // skipped once the fragment is detached.
                if (isAdded) {
                    ToastUtil.showShort(R.string.item_moved_to_folder)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        // The destination is the current path, not a folder ID. So it must stay in step with the
        // directory being shown when the move menu item is tapped.
        MoveOneDriveItemRequest(mItemToMoveId, mCurrentPath, callback).addToQueue(this)
    }

    /**
     * Shows create folder dialog and creates a new folder in the current directory.
     */
    private fun showCreateFolderDialog() {
        AlertDialogFactory.showCreateFolderDialog(activity,
            object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
                override fun onPositiveButtonClick(dialog: DialogInterface, which: Int, folderName: String) {
                    val callback = object : NetworkCallback<Void?>() {
                        override fun onSuccess(result: Void?) {
                            // The listing is reloaded only while the fragment is attached, so the
                            // new folder appears.
                            if (isAdded) {
                                refreshData()
                            }
                        }
                    }
                    // If the parent is root, we don't need to specify parent ID. Otherwise,
                    // use the last ID of the list as the parent ID.
                    if (mParentIds.lastOrNull() == null) {
                        CreateOneDriveFolderRequest(folderName, callback).addToQueue(this@OneDriveLibraryFragment)
                    } else {
                        CreateOneDriveFolderRequest(mParentIds.lastOrNull(), folderName, callback).addToQueue(this@OneDriveLibraryFragment)
                    }
                }
            })
    }

    /**
     * Recovers data and state from argument and shows options menu indicator.
     *
     * @param savedInstanceState the instance state of fragment that can be used to
     * restore states
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        (savedInstanceState ?: arguments)?.let {
            mActionType = it.getInt(KEY_ACTION_TYPE)
            mItemToMoveId = it.getString(KEY_ITEM_TO_MOVE_ID)
            // This key must match the one used in onSaveInstanceState. It is written as a literal
            // in both places rather than as a constant.
            mParentIds = it.getStringArrayList("parent_id_stack") ?: mutableListOf()
            mCurrentPath = it.getString(KEY_CURRENT_PATH) ?: PATH_ROOT
        }
    }

    /**
     * Callback for when upload retry button is clicked. Not supported in OneDrive folder.
     */
    override fun onUploadRetryButtonClick(item: EdmodoLibraryItem?) { }

    /**
     * Saves all the states so they can be restored when activity restarts.
     *
     * @param outState the bundle to save the data in
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putInt(KEY_ACTION_TYPE, mActionType)
            putString(KEY_ITEM_TO_MOVE_ID, mItemToMoveId)
            // The list is copied into an ArrayList because the Bundle API only accepts ArrayList
            // for string lists.
            putStringArrayList("parent_id_stack", ArrayList(mParentIds))
            putString(KEY_CURRENT_PATH, mCurrentPath)
        }
        // The keys are written before super is called, following the usual pattern for
        // onSaveInstanceState.
        super.onSaveInstanceState(outState)
    }

    /**
     * Helper method to access the [OfficeLogin] of the parent activity.
     */
    private fun getOfficeLogin() = (activity as? BaseLoginActivity)?.officeLogin

    /**
     * Interface definition for callback to be invoked by parent activity when OneDrive access token
     * is set or an item is attached.
     */
    interface OneDriveLibraryFragmentListener {

        fun onAccessTokenSet()

        fun onAttachOneDriveItem(item: OneDriveLibraryItem)
    }
}
