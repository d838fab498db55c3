/*
 * Shows a paged, navigable list of library items (folders, files, links, shared items and others)
 * and lets the user create folders, add links and upload files into the folder being viewed.
 * Screen-specific behaviour is delegated to a mode object chosen in onCreate from the serialized
 * Type argument; the mode builds each page request and tracks the current folder id, editing
 * rights, folder navigation and menu visibility. The attachment manager picks files and uploads
 * them, reporting back through listener callbacks: a local file first becomes a placeholder row in
 * the adapter, progress updates that row, and on success the file item is created on the server
 * and replaces the placeholder. Navigating changes the mode's current folder and then calls
 * refreshData, and modifyData prepends the 'go back' row on the first page of any non-root folder.
 * Event bus registration, from onCreate to onDestroy, delivers move-to-folder clicks and
 * assignment draft updates.
 */
package com.edmodo.app.page.library.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BaseActivity
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.base.FragmentVisibleToUserListener
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Folder
import com.edmodo.app.model.datastructure.LibraryStorage
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.LibraryUserType
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.NetworkErrorHandler
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.delete.DeleteLibraryItemRequest
import com.edmodo.app.model.network.get.LibraryItemRequest
import com.edmodo.app.model.network.post.CreateLibraryItemRequest
import com.edmodo.app.model.network.requestPageResult
import com.edmodo.app.page.attachment.AttachOperationCallbackAdapter
import com.edmodo.app.page.attachment.AttachmentManager
import com.edmodo.app.page.attachment.ClassroomAttachmentManager
import com.edmodo.app.page.attachment.EdmodoAttachmentManager
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.BaseAlertDialogFactory
import com.edmodo.app.page.group.fragment.GroupInitFABListener
import com.edmodo.app.page.library.MoveToFolderActivity
import com.edmodo.app.page.library.mode.ModeAttachLibraryItem
import com.edmodo.app.page.library.mode.ModeCopyToFolder
import com.edmodo.app.page.library.mode.ModeEdmodoLibrary
import com.edmodo.app.page.library.mode.ModeGroup
import com.edmodo.app.page.library.mode.ModeLibrary
import com.edmodo.app.page.library.mode.ModeMoveToFolder
import com.edmodo.app.page.library.mode.ModePremiumOrg
import com.edmodo.app.page.library.view.LibraryItemViewHolder
import com.edmodo.app.page.library.view.LibraryItemsAdapter
import com.edmodo.app.page.stream.composer.SketchTrackingUtil
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ABTestUtils
import com.edmodo.app.util.AttachmentsUtil
import com.edmodo.app.util.EventBusUtil
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.util.event.SubscribeEvent
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  The [EdmodoLibraryFragment] represents a directory where links, files, and folders can be grouped
 *  together.
 *
 *
 * This fragment can be configured as follows: <br></br>
 * **Create folder**
 * 1. Create a folder in 'My Library'
 * 2. Create a folder within a folder in 'My Library'
 * 3. Create folders and attachments in a shared folder in Groups
 * 4. Create folders in 'My Library' while attaching resources
 */
class EdmodoLibraryFragment : BasePagedFragment<Parcelable, EdmodoLibraryItem, LibraryItemsAdapter>(),
        GroupInitFABListener,
        AttachOperationCallbackAdapter,
        SketchTrackingUtil.SketchInitiator,
        AttachmentManager.AttachmentManagerListener,
        LibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * Created in onCreate only when the host activity is a BaseActivity; otherwise it stays null,
     * every use is null-safe, and the add-file, link, gallery and camera actions do nothing.
     */
    private var mAttachmentManager: EdmodoAttachmentManager? = null

    /**
     * Set in onAttach when the host implements the listener, and notified on every onResume.
     */
    private var mVisibleToUserListener: FragmentVisibleToUserListener? = null

    /**
     * The menu and its five buttons come either from the layout in onViewCreated (non-group
     * screens) or from inflateFAB (group screens). initFloatingActionMenu wires listeners only
     * once all six are non-null.
     */
    private var mFloatingActionMenu: FloatingActionMenu? = null
    private var mCreateFolderFab: FloatingActionButton? = null
    private var mAddFileFab: FloatingActionButton? = null
    private var mAddLinkFab: FloatingActionButton? = null
    private var mChooseFromGalleryFab: FloatingActionButton? = null
    private var mUseCameraFab: FloatingActionButton? = null

    /**
     * When the host implements this, item clicks go to it instead of opening the attachment from
     * here.
     */
    private var mItemClickListener: EdmodoLibraryItemClickListener? = null

    /**
     * Null only when the type argument is missing or unrecognised, in which case onCreate finishes
     * the fragment and stops.
     */
    private var mLibraryMode: ModeEdmodoLibrary? = null
    /**
     * Latest storage usage from getLibraryStorage. It is null when the request failed, and it also
     * stays null if the storage-limitation flag is off, because no request is made. It is passed
     * to the details dialog.
     */
    private var mLibraryStorage: LibraryStorage? = null

    /**
     * Every newInstance stores one of these under ARG_LIBRARY_TYPE, and onCreate maps each value
     * to exactly one mode class.
     */
    enum class Type {
        LIBRARY, // me->Library
        ATTACH_LIBRARY_ITEM, // Attach library item
        MOVE_TO_FOLDER, //Move to folder on me->library
        GROUP, // Group's library
        PREMIUM_ORG, // Premium org library
        COPY_ITEM // Copy to folder on me->library
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            if (it is BaseActivity) {
                // The fragment is both listener and result target, so picker results reach the
                // manager through this fragment's onActivityResult.
                mAttachmentManager =
                        ClassroomAttachmentManager(it,
                                this,
                                AttachmentManager.OnActivityResultTarget.FRAGMENT, this,
                                true, this)
            }

        }
        // After recreation, both the type and the mode state are read from the saved bundle rather
        // than from the original arguments, so the screen keeps the state that saveStates wrote.
        val arg = savedInstanceState ?: arguments
        savedInstanceState?.let {
            mAttachmentManager?.onRestoreInstanceState(it)
        }

        // For example, Type.COPY_ITEM yields ModeCopyToFolder; a bundle without the key yields
        // null.
        mLibraryMode = when (arg?.getSerializable(ARG_LIBRARY_TYPE)) {
            Type.GROUP -> ModeGroup(this)
            Type.LIBRARY -> ModeLibrary(this)
            Type.MOVE_TO_FOLDER -> ModeMoveToFolder(this)
            Type.ATTACH_LIBRARY_ITEM -> ModeAttachLibraryItem(this)
            Type.PREMIUM_ORG -> ModePremiumOrg(this)
            Type.COPY_ITEM -> ModeCopyToFolder(this)
            else -> null
        }
        // Returning here also skips the 'go back' item and event bus registration.
        if (mLibraryMode == null) {
            FragmentExtension.finish(this)
            return

        } else {
            mLibraryMode?.restoreStates(arg)
            val type = mLibraryMode?.type
            // Temp-file cleanup is turned off for the attach and move modes and left on for every
            // other mode.
            mAttachmentManager?.setShouldHandleCleanTempFiles(type != Type.ATTACH_LIBRARY_ITEM
                    && type != Type.MOVE_TO_FOLDER)

            // This writes a companion-level field, so all instances share the item built by the
            // most recent onCreate. modifyData inserts it at the top of non-root folders.
            mUpOneLevelItem = EdmodoLibraryItem(
                    -1,
                    getString(R.string.go_back),
                    -1,
                    "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL",
                    0)
        }

        EventBusUtil.register(this)
    }

    /**
     * Manager and mode state are written before super, so onCreate can restore them from this
     * bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mAttachmentManager?.onSaveInstanceState(outState)
        mLibraryMode?.saveStates(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Students send the backpack action, teachers send the library action, and any other role
     * sends nothing.
     */
    override fun onResume() {
        super.onResume()
        if (Session.isStudent()) {
            TrackAction.ActionBackPack().send()

        } else if (Session.isTeacher()) {
            TrackAction.ActionLibrary().send()
        }
        mVisibleToUserListener?.onFragmentVisibleToUser(this)
    }

    override fun getLayoutId(): Int {
        // Library-style empty states and every non-group type use the standard layout. Only a
        // group mode that is not a library no-data type uses the group layout.
        return if (mLibraryMode?.isNoDataTypeLibrary == true || !isGroupType) LAYOUT_ID else GROUP_LAYOUT_ID
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the standard layout holds these FAB views; group screens receive their menu through
        // inflateFAB instead.
        if (!isGroupType) {
            mFloatingActionMenu = view.findViewById(R.id.floating_action_menu)
            mFloatingActionMenu?.setClosedOnTouchOutside(true)
            mCreateFolderFab = view.findViewById(R.id.fab_create_folder)
            mAddFileFab = view.findViewById(R.id.fab_add_file)
            mAddLinkFab = view.findViewById(R.id.fab_add_link)
            mChooseFromGalleryFab = view.findViewById(R.id.fab_choose_from_gallery)
            mUseCameraFab = view.findViewById(R.id.fab_use_camera)

            initFloatingActionMenu()
            // The mode decides whether the menu is shown for the current folder.
            mLibraryMode?.toggleFloatingActionMenu()
        }
    }

    override fun onDestroy() {

        EventBusUtil.unregister(this)

        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is EdmodoLibraryItemClickListener) {
            mItemClickListener = context
        }

        if (context is FragmentVisibleToUserListener) {
            mVisibleToUserListener = context
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Help appears only when the storage feature flag is on and the screen is the user's own
        // library; the mode may add further items afterwards.
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            //Help is only shown in the user's own library
            if (mLibraryMode?.type == Type.LIBRARY) {
                inflater.inflate(R.menu.menu_help, menu)
            }
        }
        mLibraryMode?.createOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // More-info opens the details dialog with the current storage, which may be null. Other
        // items are offered to the mode first and reach super only if the mode does not consume
        // them.
        val res = if (item.itemId == R.id.action_more_info) {
            LibraryDetailsDialogFragment.newInstance(mLibraryStorage).showOnResume(this)
            true
        } else {
            mLibraryMode?.optionsItemSelected(item) == true || super.onOptionsItemSelected(item)
        }
        return res
    }

    override fun createAdapter(): LibraryItemsAdapter {
        return LibraryItemsAdapter(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return EdmodoDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    /**
     * Called by the paging base for each page; the mode builds the request for its current folder,
     * and without a mode the result is null.
     */
    override suspend fun getPageResult(page: Int): PageResult<EdmodoLibraryItem>? {
        return mLibraryMode?.getNetworkRequest(null, page)?.requestPageResult()
    }

    /**
     * The attachment manager sees every result first. Code 606 is the request started in
     * onMoveToFolder, and 605 just reloads the list; any other code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mAttachmentManager?.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            605 -> {
                //Update data
                refreshData()
            }
            606 ->

                onMoveToFolderResult(resultCode, data)

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The placeholder is matched by local file id. When no row matches, null is passed to the
     * adapter.
     */
    override fun onS3UploadPercentageUpdated(localFile: LocalFile) {
        (adapter as? LibraryItemsAdapter)?.updateById(getLibraryUploadItem(localFile))
    }

    override fun onS3UploadSuccess(localFile: LocalFile) {

        // At this point only the storage upload has finished; the library item still has to be
        // created on the server in the current folder.
        getLibraryUploadItem(localFile)?.let {
            createFileLibraryItem(it)
        }
    }

    override fun onS3UploadFailure(localFile: LocalFile) {

        // The placeholder stays in the list, marked as failed, so its retry button can start the
        // upload again.
        getLibraryUploadItem(localFile)?.let {
            // 1: upload failed
            it.status = 1
            (adapter as? LibraryItemsAdapter)?.notifyDataSetChanged()
        }
    }

    override fun onLocalFileCreated(localFile: LocalFile) {
        queueFileToUpload(localFile)
    }

    /**
     * Only links are handled here; every other attachable is ignored.
     */
    override fun onNonMediaAttachmentAdded(attachable: Attachable) {
        if (attachable is Link)
            onLinkCreated(attachable)
    }

    /**
     * The same feature flag as in queueFileToUpload selects the upload path, so a retry uses the
     * path the first attempt used.
     */
    override fun onUploadRetryButtonClick(uploadItem: EdmodoLibraryItem) {
        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            mAttachmentManager?.uploadLocalFile2Library(uploadItem.localFile)
        } else {
            mAttachmentManager?.uploadLocalFile(uploadItem.localFile)
        }
    }

    override fun onLibraryItemClick(attachable: Attachable) {
        if (attachable is EdmodoLibraryItem)
            onLibraryItemClick(attachable)
    }

    override fun onLibraryItemLongClick(attachable: Attachable, position: Int) {
        // The long-press dialog opens only for editable items, and only when the mode allows at
        // least one of delete or move.
        if (attachable is EdmodoLibraryItem && shouldDisplayEditOptions(attachable)) {
            val shouldShowDelete = mLibraryMode?.shouldShowDeleteButton(attachable) == true
            val shouldShowMove = mLibraryMode?.shouldShowMoveButton(attachable) == true

            if (shouldShowDelete || shouldShowMove) {
                EdmodoLibraryItemDialog.newInstance(attachable)
                    .shouldShowDeleteButton(shouldShowDelete)
                    .shouldShowMoveButton(shouldShowMove)
                    .showOnResume(activity)
            }
        }
    }

    /**
     * Reached from the media bottom sheets through setAttachOperationCallback; each of these four
     * forwards the choice to the attachment manager.
     */
    override fun onOpenImageGalleryClick() {
        mAttachmentManager?.onOpenImageGalleryClick()
    }

    override fun onOpenVideoGalleryClick() {
        mAttachmentManager?.onOpenVideoGalleryClick()
    }

    override fun onTakeNewPhotoClick() {
        mAttachmentManager?.onTakePhotoClick()
    }

    override fun onTakeNewVideoClick() {
        mAttachmentManager?.onTakeVideoClick()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onMoveToFolder(event: SubscribeEvent.LibraryMoveToFolderClicked?) {
        event?.item?.let {
            startActivityForResult(MoveToFolderActivity.createIntent(it), 606)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAssignment(event: SubscribeEvent.AssignmentDraftUpdated?) {
        (event?.item?.item as? Assignment)?.let { newAssignmentObject ->
            val itemList = (adapter as? LibraryItemsAdapter)?.list
            val position = itemList?.indexOfFirst { it.id == event?.item?.id } ?: -1
            if (itemList != null && position >= 0) {
                val libraryItem = itemList[position]
                (libraryItem.item as? Assignment)?.let {
                    it.title = newAssignmentObject.title
                    it.description = newAssignmentObject.description
                    it.attachments = newAssignmentObject.attachments
                }
                (adapter as? LibraryItemsAdapter)?.update(position, libraryItem)
            }
        }
    }

    /**
     * Only success is handled here: a toast is shown and the whole list reloads, so the deleted
     * row disappears.
     */
    fun deleteItem(item: EdmodoLibraryItem) {
        DeleteLibraryItemRequest(item.id, object : NetworkCallback<Void>() {
            override fun onSuccess(v: Void?) {
                ToastUtil.showShort(R.string.item_deleted)
                refreshData()
            }
        }).addToQueue(this)
    }

    /**
     * Each view-state change, here and in the overrides below, asks the mode to re-evaluate the
     * floating menu.
     */
    override fun showNormalView() {
        super.showNormalView()
        mLibraryMode?.toggleFloatingActionMenu()
    }

    override fun showNoDataView() {
        // The empty state is shown only at the root folder. Inside a subfolder the list stays in
        // normal view, so the 'go back' row remains visible and clickable.
        if (mLibraryMode?.isCurrentRootFolder() == true) {
            super.showNoDataView()
            (adapter as? LibraryItemsAdapter)?.clear()
            mLibraryMode?.toggleFloatingActionMenu()

        } else {
            showNormalView()
        }
    }

    override fun showErrorView() {
        super.showErrorView()
        mLibraryMode?.toggleFloatingActionMenu()
    }

    override fun showLoadingView() {
        super.showLoadingView()
        mLibraryMode?.toggleFloatingActionMenu()
    }

    /**
     * Example: page 1 of a subfolder returning [A, B] becomes [goBack, A, B]. Page 2, or page 1 at
     * the root, passes through unchanged, and the contains check prevents adding a second 'go
     * back' row.
     */
    override suspend fun modifyData(data: List<EdmodoLibraryItem>,
                                    preData: List<EdmodoLibraryItem>,
                                    showingData: List<EdmodoLibraryItem>,
                                    isCache: Boolean, page: Int): List<EdmodoLibraryItem> {
        val result: List<EdmodoLibraryItem>
        val isFirstPage = page == 1
        // The first page of data need to add 'go back' item
        val upOneLevelItem = mUpOneLevelItem
        if (isFirstPage && mLibraryMode?.isCurrentRootFolder() == false
            && upOneLevelItem != null && !data.contains(upOneLevelItem)) {
            val list = data.toMutableList()
            list.add(0, upOneLevelItem)
            result = list
        } else {
            result = data
        }
        return super.modifyData(result, preData, showingData, isCache, page)
    }

    /**
     * Only the first page decides between views. handleSharedItems consumes any pending shared
     * attachments, and if it queued any, or the page has data, the list shows even when the server
     * returned nothing.
     */
    override suspend fun onDataAvailable(data: List<EdmodoLibraryItem>, preData: List<EdmodoLibraryItem>, isCache: Boolean, page: Int) {
        super.onDataAvailable(data, preData, isCache, page)
        if (page == 1) {
            if (handleSharedItems() || !data.isEmpty()) {
                showNormalView()
                (adapter as? LibraryItemsAdapter)?.footerStatus = 0

            } else {
                showNoDataView()
            }
        }
    }

    override fun getNoDataString(): String? {
        return if (mLibraryMode?.isNoDataTypeLibrary == true) {
            getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items))
        } else {
            getString(R.string.folder_is_empty)
        }
    }

    /**
     * Order matters: library no-data types use the base text, group students get their own tip
     * before the editing check, and editable group screens get the admin tip.
     */
    override fun getNoDataDescription(): CharSequence? {
        return when {
            mLibraryMode?.isNoDataTypeLibrary == true -> {
                super.getNoDataDescription()
            }
            mLibraryMode?.isNoDataTypeGroup == true && Session.isStudent() -> {
                getString(R.string.upload_files_student_tip)
            }
            mLibraryMode?.isNoDataTypeGroup == true -> {
                if (mLibraryMode?.isEditingEnabled == true) getString(R.string.upload_files_admin_tip) else getString(R.string.upload_files_tip)
            }
            else -> {
                getString(R.string.upload_files_tip)
            }
        }

    }

    /**
     * The call-to-action title appears only on editable group screens; its button opens the
     * create-folder dialog.
     */
    override fun getNoDataCTATitle(): CharSequence? {
        return if (mLibraryMode?.isEditingEnabled == true
                && mLibraryMode?.isNoDataTypeGroup == true) {
            getString(R.string.upload_to_folder)
        } else {
            super.getNoDataCTATitle()
        }
    }

    override fun onNoDataCtaButtonClick(v: View) {
        displayCreateFolderDialog()
    }

    /**
     * The group host supplies its own menu. All buttons are removed and five new ones are built on
     * each call, so repeated calls do not stack duplicates. A non-editable mode hides the menu
     * instead.
     */
    override fun inflateFAB(menu: FloatingActionMenu) {
        if (mLibraryMode?.isEditingEnabled == true) {
            menu.visibility = View.VISIBLE
            menu.removeAllMenuButtons()
            mCreateFolderFab = createFAB(menu.context,
                R.id.fab_create_folder,
                R.drawable.ic_svg_folder,
                R.string.create_folder,
                null)
            mAddFileFab = createFAB(menu.context,
                R.id.fab_add_file,
                R.drawable.ic_svg_file,
                R.string.add_file,
                null)
            mAddLinkFab = createFAB(menu.context,
                R.id.fab_add_link,
                R.drawable.ic_svg_link,
                R.string.add_link,
                null)
            mChooseFromGalleryFab = createFAB(menu.context,
                R.id.fab_choose_from_gallery,
                R.drawable.ic_svg_gallery,
                R.string.choose_from_gallery,
                null)
            mUseCameraFab = createFAB(menu.context,
                R.id.fab_use_camera,
                R.drawable.selector_svg_camera_black,
                R.string.use_camera,
                null)
            mFloatingActionMenu = menu
            menu.addMenuButton(mCreateFolderFab)
            menu.addMenuButton(mAddFileFab)
            menu.addMenuButton(mAddLinkFab)
            menu.addMenuButton(mChooseFromGalleryFab)
            menu.addMenuButton(mUseCameraFab)

            initFloatingActionMenu()

        } else {
            menu.visibility = View.GONE
        }
    }

    /**
     * True only for the GROUP type; it decides the layout, where the FAB comes from, and how the
     * main button behaves.
     */
    private val isGroupType: Boolean
        get() = mLibraryMode?.type == Type.GROUP

    /**
     * Does nothing until the menu and all five buttons exist. It is called again after every
     * folder change, because the main button's action depends on the current folder.
     */
    private fun initFloatingActionMenu() {
        if (mFloatingActionMenu != null &&
            mCreateFolderFab != null &&
            mAddFileFab != null &&
            mAddLinkFab != null &&
            mChooseFromGalleryFab != null &&
            mUseCameraFab != null) {

            mFloatingActionMenu?.setClosedOnTouchOutside(true)

            val type = mLibraryMode
            // At a group's root folder, the main button opens the create-folder dialog directly.
            // Anywhere else it expands or collapses the menu.
            if (isGroupType && type?.isCurrentRootFolder() == true) {
                mFloatingActionMenu?.setOnMenuButtonClickListener { displayCreateFolderDialog() }
            } else {
                mFloatingActionMenu?.setOnMenuButtonClickListener { mFloatingActionMenu?.toggle(true) }
            }

            // Each button collapses the menu before starting its action.
            mCreateFolderFab?.setOnClickListener {
                mFloatingActionMenu?.close(true)
                displayCreateFolderDialog()
            }

            mAddFileFab?.setOnClickListener {
                mFloatingActionMenu?.close(true)
                mAttachmentManager?.onAddFileFromDeviceClick()
            }

            mAddLinkFab?.setOnClickListener {
                mFloatingActionMenu?.close(true)
                mAttachmentManager?.onAddLinkClick()
            }

            mChooseFromGalleryFab?.setOnClickListener {
                mFloatingActionMenu?.close(true)

                // The bottom sheet reports the user's choice through this fragment's attach
                // callbacks, such as onOpenImageGalleryClick, which forward it to the attachment
                // manager.
                MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                        .setAttachOperationCallback(this)
                        .showOnResume(activity)
            }

            mUseCameraFab?.setOnClickListener {
                mFloatingActionMenu?.close(true)

                MediaSelectionBottomSheetFragment.newInstance(context, MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                        .setAttachOperationCallback(this)
                        .showOnResume(activity)
            }
        }
    }

    /**
     * Called by the mode objects to show or hide the menu for the current state.
     */
    fun showFloatingActionMenu() {
        setFloatingActionMenuVisibility(true)
    }

    fun hideFloatingActionMenu() {
        setFloatingActionMenuVisibility(false)
    }

    /**
     * On group screens the change applies only while resumed, since the menu belongs to the host.
     * Non-group screens always apply it.
     */
    private fun setFloatingActionMenuVisibility(isVisibility: Boolean) {
        if (!isGroupType || isResumed) {
            mFloatingActionMenu?.isVisible = isVisibility
        }
    }

    /**
     * Shared attachments are consumed once: the key is removed from the arguments, so later
     * first-page loads do not create the items again. Links are created directly, local files are
     * queued for upload, and any other type is skipped. It returns true whenever the key was
     * present, even for an empty list.
     */
    private fun handleSharedItems(): Boolean {

        if (arguments?.containsKey(ARG_ATTACHMENTS) == true) {
            val attachments = arguments?.getParcelableArrayList<Attachable>(ARG_ATTACHMENTS)
            arguments?.remove(ARG_ATTACHMENTS)

            attachments?.forEach {
                if (it is Link) {
                    onLinkCreated(it)
                } else if (it is LocalFile) {
                    queueFileToUpload(it)
                }
            }
            return true
        }
        return false
    }

    /**
     * Edit options need mode-wide editing, the mode's per-item check, and a row other than 'go
     * back'. The default quizzes, assignments and recordings folders are always locked. Owner
     * types "user" and "group" pass; any other owner type is logged and rejected.
     */
    private fun shouldDisplayEditOptions(libraryItem: EdmodoLibraryItem): Boolean {
        // 9: the 'go back' item
        if (mLibraryMode?.isEditingEnabled == true
            && mLibraryMode?.shouldDisplayEditOptions(libraryItem) == true
            && libraryItem.typeInt != EdmodoLibraryItem.TYPE_UP_ONE_LEVEL) {
            val item = libraryItem.item
            if (item is Folder && (item.isDefaultMyQuizzesFolder
                    || item.isDefaultMyAssignmentsFolder
                    || item.isDefaultZoomRecordingFolder)) {
                return false
            }
            return when (val ownerType = libraryItem.ownerType) {
                "user", "group" -> mLibraryMode?.isEditingEnabled == true
                else -> {
                    LogUtil.w { "Unrecognized owner-type check : $ownerType" }
                    false
                }
            }
        }
        return false
    }

    private fun displayCreateFolderDialog() {
        // The entered name is passed straight to folder creation.
        AlertDialogFactory.showCreateFolderDialog(activity, object : BaseAlertDialogFactory.AlertDialogWithEditTextListener {
            override fun onPositiveButtonClick(di: DialogInterface, i: Int, s: String) {
                createFolderInMyLibrary(s)
            }
        })
    }

    /**
     * This method creates a new folder in the library API if in the library or if a
     * group's default folder - such as My Quizzes or My Assignments - then a new folder is
     * first created in the library then shared with the group. Otherwise just a folder
     * library_item is created in the current folder.
     */
    private fun createFolderInMyLibrary(folderName: String) {
        val mode = mLibraryMode
        val callback: NetworkCallback<EdmodoLibraryItem>
        // Inside a group's default folder, two chained requests are made: the folder is created
        // first, then its result is shared with the group from the success callback.
        if (isGroupType && mode?.isCurrentDefaultFolder == true) {
            // Need to manually add group folder
            callback = object : NetworkCallback<EdmodoLibraryItem>() {
                override fun onSuccess(result: EdmodoLibraryItem) {
                    createSharedGroupFolder(result)
                }

                override fun onError(error: NetworkError) {
                    onCreateError(error)
                }
            }
        } else {
            // The folder will be created with a user identity
            callback = object : NetworkCallback<EdmodoLibraryItem>() {
                override fun onSuccess(result: EdmodoLibraryItem) {
                    onCreateSuccess()
                }

                override fun onError(error: NetworkError) {
                    onCreateError(error)
                }
            }
        }

        // The parent is the mode's current folder, falling back to 0 when there is no mode. The
        // owner is always the current user with owner type "user", even in the group path.
        val item = EdmodoLibraryItem(mLibraryMode?.currentFolderId ?: 0L,
            "folder",
            Folder(folderName),
            Session.getCurrentUserId(),
            "user")

        val createRequest = CreateLibraryItemRequest(item, callback)
        createRequest.addToQueue(this)
    }

    /**
     * This method adds a shared default folder item to the group. The shared item actually
     * creates a default shared group folder with a wrapped shared item.
     */
    private fun createSharedGroupFolder(folderItem: EdmodoLibraryItem?) {
        // If the created folder has no result, its id falls back to 0. The group identity comes
        // from the mode.
        val mode = mLibraryMode

        // Group-owned folder entry pointing to the newly created folder
        val item = EdmodoLibraryItem(folderItem?.id ?: 0L,
            "folder",
            0L,
            mode?.identityId ?: 0L, "group")

        // Create a shared_item wrapper around the shared folder so that the folder is shared
        // with the group
        val sharedItem = EdmodoLibraryItem(0L,
            "shared_item",
            item,
            mLibraryMode?.identityId ?: 0L,
            "group")

        val createRequest = CreateLibraryItemRequest(sharedItem, object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(result: EdmodoLibraryItem) {
                onCreateSuccess()
            }

            override fun onError(error: NetworkError) {
                onCreateError(error)
            }
        })

        createRequest.addToQueue(this)
    }

    /**
     * Shared by every folder-creation path; the reload makes the new folder appear.
     */
    private fun onCreateSuccess() {
        ToastUtil.showShort(R.string.folder_successfully_created)

        refreshData()
    }

    /**
     * Also used when sharing a folder with a group fails. Every error is logged, whichever toast
     * is shown.
     */
    private fun onCreateError(error: NetworkError?) {
        // 6000: a folder with this name already exists
        if (NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.INVALID_DATA_CODE) {
            ToastUtil.showShort(R.string.folder_already_exists)
        } else {
            NetworkErrorHandler.showToast(error)
        }

        LogUtil.e(error) { "Error creating folder." }
    }

    /**
     * The link is created in the current folder, or in folder 0 when there is no mode. Only
     * success is handled: a toast is shown and the list reloads.
     */
    private fun onLinkCreated(link: Link) {
        val libraryItem = EdmodoLibraryItem(mLibraryMode?.currentFolderId
                ?: 0L, "link", link)

        CreateLibraryItemRequest(libraryItem, object : NetworkCallback<EdmodoLibraryItem>() {
            override fun onSuccess(item: EdmodoLibraryItem) {
                ToastUtil.showShort(R.string.link_successfully_added)
                refreshData()
            }
        }).addToQueue(this)
    }

    private fun onLibraryItemClick(item: EdmodoLibraryItem) {
        // Folders navigate, files preview, and other content goes to the host listener when one
        // exists, otherwise it opens the attachment directly.
        when (item.typeInt) {
            // folder
            EdmodoLibraryItem.TYPE_FOLDER -> onFolderClicked(item.id)

            // file
            EdmodoLibraryItem.TYPE_FILE -> previewFile(item)

            EdmodoLibraryItem.TYPE_LINK, EdmodoLibraryItem.TYPE_EMBED, EdmodoLibraryItem.TYPE_ASSIGNMENT,
            EdmodoLibraryItem.TYPE_QUIZ_CONTENT, EdmodoLibraryItem.TYPE_NOTE, EdmodoLibraryItem.TYPE_ZOOM_RECORDING ->
                if (mItemClickListener != null) {
                    mItemClickListener?.onEdmodoLibraryItemClicked(item)
                } else {
                    AttachmentsUtil.showAttachment(activity, item, 1)
                }

            // items wrapping another library item
            EdmodoLibraryItem.TYPE_SHARED_ITEM, EdmodoLibraryItem.TYPE_SYM_LINK -> {
                // Wrappers are handled by the inner item's type. An inner folder navigates by the
                // inner id. An inner file is previewed as the wrapper itself. Other content goes
                // to the listener, or else the inner item is fetched by id before it is shown. A
                // wrapper whose inner item is not a library item is ignored.
                val innerItem = item.item
                if (innerItem is EdmodoLibraryItem) {
                    when (innerItem.typeInt) {
                        EdmodoLibraryItem.TYPE_FOLDER -> onFolderClicked(innerItem.id)

                        EdmodoLibraryItem.TYPE_FILE -> previewFile(item)

                        EdmodoLibraryItem.TYPE_LINK, EdmodoLibraryItem.TYPE_EMBED, EdmodoLibraryItem.TYPE_ASSIGNMENT,
                        EdmodoLibraryItem.TYPE_QUIZ_CONTENT, EdmodoLibraryItem.TYPE_NOTE,
                        EdmodoLibraryItem.TYPE_ZOOM_RECORDING -> if (mItemClickListener != null) {
                            mItemClickListener?.onEdmodoLibraryItemClicked(item)
                        } else {
                            downloadAndShowSharedItem(item)
                        }

                    }
                }
            }

            // 'go back' item
            EdmodoLibraryItem.TYPE_UP_ONE_LEVEL -> onUpOneLevelItemClicked()
        }
    }

    private fun previewFile(item: EdmodoLibraryItem) {
        if (mItemClickListener != null) {
            mItemClickListener?.onEdmodoLibraryItemClicked(item)
        } else {
            AttachmentsUtil.showAttachment(activity, item, 5)
        }
    }

    /**
     * The mode moves to the parent folder. After that the list reloads and the menu is rewired,
     * since root and subfolder behave differently.
     */
    private fun onUpOneLevelItemClicked() {
        mLibraryMode?.upOneLevel()
        refreshData()
        initFloatingActionMenu()
    }

    /**
     * The mode can refuse entry. When it does, nothing changes: no navigation, no reload.
     */
    private fun onFolderClicked(parentId: Long) {
        if (mLibraryMode?.allowStepIntoFolder(parentId) == true) {
            mLibraryMode?.downOneLevel(parentId)
            refreshData()
            initFloatingActionMenu()
        }
    }

    /**
     * Runs only while the fragment is added and the inner item has an id. The loading toast
     * appears right away, while the request is still in flight.
     */
    private fun downloadAndShowSharedItem(item: EdmodoLibraryItem) {
        val innerItem = item.item
        if (isAdded && innerItem is LongIdentifiable) {
            LibraryItemRequest(innerItem.id, object : NetworkCallback<EdmodoLibraryItem>() {
                override fun onSuccess(result: EdmodoLibraryItem) {
                    AttachmentsUtil.showAttachment(activity, result, 1)
                }

                override fun onError(error: NetworkError) {
                    ToastUtil.showShort(R.string.error_general)
                }
            }).addToQueue(this)

            ToastUtil.showLong(R.string.loading)
        }
    }

    private fun onMoveToFolderResult(resultCode: Int, data: Intent?) {
        // The moved item arrives in the "library_item" extra. It is removed from the adapter at
        // once, then a full reload fetches the server's state.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val movedLibraryItem = data.getParcelableExtra<EdmodoLibraryItem>("library_item")
            (adapter as? LibraryItemsAdapter)?.remove(movedLibraryItem)
            (adapter as? LibraryItemsAdapter)?.notifyDataSetChanged()
            refreshData()
        }
    }

    /**
     * Adds an upload item for the local file to the list and starts uploading it
     */
    private fun queueFileToUpload(localFile: LocalFile) {
        //Put the library item to the list and upload file
        val libraryItem = EdmodoLibraryItem(localFile, mLibraryMode?.currentFolderId
                ?: 0L)
        val itemList = (adapter as? LibraryItemsAdapter)?.list

        val firstItemTypeInt = if (itemList?.isEmpty() == false) {
            itemList[0].typeInt
        } else 0
        // Keep the 'go back' item on top
        val insertPosition = if (firstItemTypeInt == 9) 1 else 0

        (adapter as? LibraryItemsAdapter)?.add(insertPosition, libraryItem)
        // The list scrolls to the top so the new placeholder is visible.
        scrollToPosition(0)

        if (ABTestUtils.isLibraryStorageLimitationEnable()) {
            mAttachmentManager?.uploadLocalFile2Library(localFile)
        } else {
            mAttachmentManager?.uploadLocalFile(localFile)
        }

        // Forces the list view so the placeholder shows even when the empty state was displayed.
        showNormalView()
    }

    /**
     * Get the library item that contains local file
     */
    private fun getLibraryUploadItem(localFile: LocalFile): EdmodoLibraryItem? {

        // A linear scan that returns the first upload row whose local file id matches.
        val itemList = (adapter as? LibraryItemsAdapter)?.list

        itemList?.forEach {
            if (it.isUploadItem && it.localFile?.id == localFile.id) {
                return it
            }
        }

        return null
    }

    /**
     * Create the library item for uploaded file. The item is created under current folder.
     *
     * @param uploadItem contains information about local file which is used to create actual
     * file to be added to Library
     */
    private fun createFileLibraryItem(uploadItem: EdmodoLibraryItem) {
        // Nothing happens when the placeholder has no local file. The new item goes into the
        // folder recorded on the placeholder, not necessarily the folder now shown.
        uploadItem.localFile?.let { localFile ->

            val file = File(localFile.originalFilename, localFile.s3Filename, localFile.size,
                localFile.thumbUrl)
            val libraryItem = EdmodoLibraryItem(uploadItem.folderId, "file", file)
            val itemList = (adapter as? LibraryItemsAdapter)?.list

            // Computed from the list as it stands before the request. Example: [upload, folderA,
            // folderB, file] stops at index 3 and gives 2. If every row is skipped, the value
            // stays 0.
            var firstNonFolderPosition = 0

            if (itemList != null) {
                for (index in itemList.indices) {
                    val listItem = itemList[index]
                    val typeInt = listItem.typeInt
                    //Upload items, folders and shared folders are skipped
                    if (listItem.isUploadItem || typeInt == EdmodoLibraryItem.TYPE_FOLDER
                        || typeInt == EdmodoLibraryItem.TYPE_SHARED_ITEM && ((listItem.item as? EdmodoLibraryItem)?.typeInt ?: 0) == 0) {
                        continue
                    }

                    firstNonFolderPosition = index - 1
                    break
                }
            }

            // On success the placeholder is replaced by the server's item, the list scrolls to the
            // computed position, and storage usage is refreshed. On error the placeholder is
            // marked as failed.
            CreateLibraryItemRequest(libraryItem, object : NetworkCallback<EdmodoLibraryItem>() {
                override fun onSuccess(resultItem: EdmodoLibraryItem) {
                    ToastUtil.showLong(R.string.x_uploaded, uploadItem.localFile.originalFilename)
                    (adapter as? LibraryItemsAdapter)?.remove(uploadItem)
                    (adapter as? LibraryItemsAdapter)?.addNewLibraryItem(resultItem)
                    (adapter as? LibraryItemsAdapter)?.notifyDataSetChanged()

                    scrollToPosition(firstNonFolderPosition)
                    getLibraryStorage()
                }

                override fun onError(error: NetworkError) {
                    onCreateItemFailure(uploadItem)
                }
            }).addToQueue(this)
        }
    }

    /**
     * Same failure marking as onS3UploadFailure, so both failure kinds show the retry button.
     */
    private fun onCreateItemFailure(uploadItem: EdmodoLibraryItem) {
        // 1: upload failed
        uploadItem.status = 1
        (adapter as? LibraryItemsAdapter)?.notifyDataSetChanged()
    }

    /**
     * Needs the fragment's view to exist; it scrolls by index through the linear layout manager.
     */
    private fun scrollToPosition(position: Int) {
        (requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager as? LinearLayoutManager)
                ?.scrollToPositionWithOffset(position, 0)

    }

    /**
     * Only group screens report a tracking path, taken from the mode.
     */
    override fun getPath(): String? {
        return if (mLibraryMode?.type == Type.GROUP) mLibraryMode?.matomoPath else null
    }

    /**
     * With the feature flag off, no request is made and mLibraryStorage keeps its old value. A
     * network error is logged and leaves it null, which also turns the options menu off.
     */
    private fun getLibraryStorage() {
        if (!ABTestUtils.isLibraryStorageLimitationEnable()) {
            return
        }
        launchUI {
            mLibraryStorage = try {
                withIO {
                    OneAPI.library.getLibraryStorage()
                }
            } catch (e: NetworkError) {
                LogUtil.e(e)
                null
            }
            // The options menu, and with it help and more-info, appears only while storage data is
            // known; the adapter header reflects the same value.
            setHasOptionsMenu(mLibraryStorage != null)
            (adapter as? LibraryItemsAdapter)?.showLibraryStorageInfoHeader(mLibraryStorage)
        }
    }

    override fun getPostType(): String? {
        return "library_item"
    }

    /**
     * Implemented by a host activity that wants to handle item clicks itself, instead of having
     * attachments opened here.
     */
    interface EdmodoLibraryItemClickListener {
        fun onEdmodoLibraryItemClicked(item: EdmodoLibraryItem)
    }

    /**
     * Bundle keys shared by the factories, onCreate and the mode objects' restoreStates.
     */
    companion object {
        private const val ARG_LIBRARY_TYPE = "library_type"
        private const val ARG_LIBRARY_ITEM = "library_item"
        private const val ARG_IDENTITY_ID = "identity_id"
        private const val ARG_EDITING_ENABLED = "editing_enabled"
        private const val ARG_MATOMO_PATH = "matomo_path"
        private const val ARG_ATTACHMENTS = "attachments"
        private const val ARG_SPECIFIC_TYPES = "specific_types"
        private const val ARG_FOLDER_ID = "folder_id"
        private val LAYOUT_ID = R.layout.edmodo_library_fragment
        private val GROUP_LAYOUT_ID = R.layout.edmodo_group_library_fragment

        /**
         * Lives in the companion, so it is shared across every instance; each onCreate overwrites
         * it.
         */
        private var mUpOneLevelItem: EdmodoLibraryItem? = null

        /**
         * Use this factory method to create a new instance of this fragment for a group
         */
        @JvmStatic
        fun newInstance(type: Type, entityId: Long, matomoPath: String?, isEditingEnabled: Boolean): EdmodoLibraryFragment {
            // The group variant passes the group identity and tracking path but no folder id.
            return EdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_LIBRARY_TYPE, type)
                putString(ARG_MATOMO_PATH, matomoPath)
                putLong(ARG_IDENTITY_ID, entityId)
                putBoolean(ARG_EDITING_ENABLED, isEditingEnabled)
            }
        }

        /**
         * Use this factory method to create a new instance of this fragment for users library
         * or for attaching library item to groups
         */
        @JvmStatic
        @JvmOverloads
        fun newInstance(type: Type, specificTypes: String?, isEditingEnabled: Boolean, folderId: Long = 0L): EdmodoLibraryFragment {
            // Used for the user's library or for attaching; a folder id of 0 opens the root.
            return EdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_LIBRARY_TYPE, type)
                putString(ARG_SPECIFIC_TYPES, specificTypes)
                putBoolean(ARG_EDITING_ENABLED, isEditingEnabled)
                // 0 opens the root folder.
                putLong(ARG_FOLDER_ID, folderId)
            }
        }

        /**
         * Use this factory method to create a new instance of this fragment for moving or copying
         * an item to a folder
         */
        @JvmStatic
        fun newInstance(type: Type, itemToMove: EdmodoLibraryItem?): EdmodoLibraryFragment {
            // Move and copy screens never allow editing; the item to move travels as a parcelable.
            return EdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_LIBRARY_TYPE, type)
                putParcelable(ARG_LIBRARY_ITEM, itemToMove)
                putBoolean(ARG_EDITING_ENABLED, false)
            }
        }

        /**
         * Use this factory method to create and show a new instance of this fragment from sharing
         * to users library
         */
        @JvmStatic
        fun newInstance(type: Type, attachments: List<Attachable>?): EdmodoLibraryFragment {
            // Editing is always enabled. The list is copied into an ArrayList for the bundle, and
            // handleSharedItems consumes it on the first page load.
            return EdmodoLibraryFragment().applyArguments {
                putSerializable(ARG_LIBRARY_TYPE, type)
                putParcelableArrayList(ARG_ATTACHMENTS, attachments?.let { ArrayList(it) })
                putBoolean(ARG_EDITING_ENABLED, true)
            }
        }
    }

}
