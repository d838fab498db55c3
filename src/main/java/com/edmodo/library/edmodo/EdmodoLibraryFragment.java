/*
 * Shows a paged list of library items and lets the user browse folders, open items, create
 * folders, add links and upload files, with the behaviour for each Type delegated to a
 * ModeEdmodoLibrary built in onCreate from the arguments or saved state. The mode supplies the
 * network request, folder navigation, edit permissions and floating-menu visibility, while the
 * fragment handles views, clicks and create/delete requests. An upload starts in
 * queueFileToUpload, which puts a placeholder row in the adapter and hands the file to the
 * attachment manager; onS3UploadSuccess later finds that row by its local file and replaces it
 * with the item the server creates. EventBus delivers move-to-folder and assignment-draft events
 * between the register call in onCreate and the unregister call in onDestroy. The attachment
 * manager must exist before parseMode runs, because restoring saved state goes through it.
 */
package com.edmodo.library.edmodo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.AttachmentManager;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.FragmentVisibleToUserListener;
import com.edmodo.androidlibrary.PagedRequestFragment;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SketchTrackingUtil;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.attach.AttachOperationCallbackAdapter;
import com.edmodo.androidlibrary.attach.EdmodoAttachmentManager;
import com.edmodo.androidlibrary.base.FragmentExtension;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.File;
import com.edmodo.app.model.datastructure.Folder;
import com.edmodo.androidlibrary.datastructure.Link;
import com.edmodo.androidlibrary.datastructure.LocalFile;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.datastructure.library.LibraryUserType;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteLibraryItemRequest;
import com.edmodo.androidlibrary.network.get.LibraryItemRequest;
import com.edmodo.androidlibrary.network.post.CreateLibraryItemRequest;
import com.edmodo.app.util.AttachmentsUtil;
import com.edmodo.androidlibrary.util.ModelBridge;
import com.edmodo.app.util.Check;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.app.widget.bottomsheet.MediaSelectionBottomSheetFragment;
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration;
import com.edmodo.groups.GroupInitFABListener;
import com.edmodo.library.ClassroomAttachmentManager;
import com.edmodo.app.page.library.fragment.EdmodoLibraryItemDialog;
import com.edmodo.app.page.library.view.LibraryItemViewHolder;
import com.edmodo.app.page.library.MoveToFolderActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.core.datastructure.IdentifiableKt;
import com.edmodo.library.core.datastructure.LongIdentifiable;
import com.edmodo.util.NetworkErrorUtil;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of EdmodoLibraryItem rows; it also serves as the adapter's row listener, the
 * attachment manager's listener and the bottom sheets' callback, so clicks, uploads and media
 * picks all come back to this one object.
 */
public class EdmodoLibraryFragment extends PagedRequestFragment<EdmodoLibraryItem, LibraryItemsAdapter>
        implements GroupInitFABListener, AttachOperationCallbackAdapter, SketchTrackingUtil.SketchInitiator,
        AttachmentManager.AttachmentManagerListener, LibraryItemViewHolder.LibraryItemViewHolderListener {

    /**
     * Stored under "library_type" in the arguments and in saved state; parseMode turns each value
     * into its mode class.
     */
    public enum Type {
        LIBRARY,            // List the user's library and allow the user to manage (delete/move) library items.
        ATTACH_LIBRARY_ITEM,   // List the user's library to select item(s) to attach.
        MOVE_TO_FOLDER,
        /**
         * Selects the group layout, gets its floating menu through inflateFAB, and is the only
         * type for which getPath can return a path.
         */
        GROUP,
        PREMIUM_ORG
    }

    /**
     * getLayoutId picks between this layout and the group layout.
     */
    private static final int LAYOUT_ID = R.layout.edmodo_library_fragment;
    private static final int GROUP_LAYOUT_ID = R.layout.edmodo_group_library_fragment;

    /**
     * Static, so all instances share one object and each onCreate replaces it with one that
     * carries the current localized "go back" title; addUpOneLevelItem finds it in a list with
     * contains().
     */
    private static EdmodoLibraryItem mUpOneLevelItem;

    /**
     * Holds every mode-specific decision; it is set in onCreate and read by almost every method
     * below, so those methods assume it is not null.
     */
    private ModeEdmodoLibrary mLibraryMode;
    /**
     * Set only when the context this fragment attaches to implements the interface; when it is
     * null, clicks open attachments directly through AttachmentsUtil.
     */
    private EdmodoLibraryItemClickListener mItemClickListener;
    /**
     * Built in onCreate only when an activity is present; saving state, activity results, uploads
     * and media picks all go through it.
     */
    private EdmodoAttachmentManager mAttachmentManager;
    private FloatingActionMenu mFloatingActionMenu;
    private FloatingActionButton mCreateFolderFab;
    private FloatingActionButton mAddFileFab;
    private FloatingActionButton mAddLinkFab;
    private FloatingActionButton mChooseFromGalleryFab;
    private FloatingActionButton mUseCameraFab;
    /**
     * Set in onAttach when the context implements it and told in onResume that the fragment is
     * visible.
     */
    private FragmentVisibleToUserListener mVisibleToUserListener;

    /**
     * The whole bundle later goes to mLibraryMode.restoreStates, so these keys are what the mode
     * reads for identity, tracking path and editing.
     */
    public static EdmodoLibraryFragment newInstance(Type type, long identityId, String matomoPath, boolean isEditingAllowed) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("library_type", type);
        bundle.putBoolean("editing_enabled", isEditingAllowed);
        bundle.putString("matomo_path", matomoPath);
        bundle.putLong("identity_id", identityId);

        EdmodoLibraryFragment fragment = new EdmodoLibraryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Variant that passes a specific-types string rather than an identity id and tracking path.
     */
    public static EdmodoLibraryFragment newInstance(Type type, String specificTypes, boolean isEditingAllowed) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("library_type", type);
        bundle.putBoolean("editing_enabled", isEditingAllowed);
        bundle.putString("specific_types", specificTypes);

        EdmodoLibraryFragment fragment = new EdmodoLibraryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Variant that carries a starting library item and always turns editing off.
     */
    public static EdmodoLibraryFragment newInstance(Type type, EdmodoLibraryItem edmodoLibraryItem) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("library_type", type);
        bundle.putParcelable("library_item", edmodoLibraryItem);
        bundle.putBoolean("editing_enabled", false);

        EdmodoLibraryFragment fragment = new EdmodoLibraryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The list is cast to ArrayList to fit in the bundle, so a List of any other class throws
     * ClassCastException here; handleSharedItems consumes the entries after the first download.
     */
    public static EdmodoLibraryFragment newInstance(EdmodoLibraryFragment.Type type, List<Attachable> attachments) {
        Bundle bundle = new Bundle();

        bundle.putSerializable("library_type", type);
        bundle.putParcelableArrayList("attachments",
                (ArrayList<? extends Parcelable>) attachments);
        bundle.putBoolean("editing_enabled", true);

        EdmodoLibraryFragment fragment = new EdmodoLibraryFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager gets this fragment as its listener and callback targets and routes activity
        // results to the fragment.
        if (getActivity() != null) {
            mAttachmentManager = new ClassroomAttachmentManager((BaseActivity) getActivity(),
                    this,
                    AttachmentManager.OnActivityResultTarget.FRAGMENT,
                    this,
                    true,
                    this);
        }

        // Saved state takes precedence over the original arguments, so the mode restores what it
        // last saved rather than its starting values.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;
        // parseMode calls mAttachmentManager.onRestoreInstanceState when state is being restored,
        // so the manager has to be built first.
        mLibraryMode = parseMode(savedInstanceState);
        if (mLibraryMode == null) {
            FragmentExtension.finish(this);
        }

        mLibraryMode.restoreStates(bundle);
        // Rebuilt each time so the row title follows the current locale; a parent id of -1 keeps
        // it apart from real items.
        mUpOneLevelItem = new EdmodoLibraryItem(-1, getString(R.string.go_back), -1,
                "EdmodoLibraryItem.TYPE_UP_ONE_LEVEL", 0);

        // Needed for the @Subscribe handlers below; paired with the unregister call in onDestroy.
        EventBusUtil.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Students are tracked as backpack views and teachers as library views; any other session
        // sends nothing.
        if (Session.isStudent()) {
            new TrackAction.ActionBackPack().send();
        } else if (Session.isTeacher()) {
            new TrackAction.ActionLibrary().send();
        }

        if (mVisibleToUserListener != null) {
            mVisibleToUserListener.onFragmentVisibleToUser(1);
        }
    }

    @Override
    protected int getLayoutId() {
        int layoutId = LAYOUT_ID;
        // A library-type no-data mode always keeps LAYOUT_ID; otherwise only GROUP gets
        // GROUP_LAYOUT_ID.
        if (!mLibraryMode.isNoDataTypeLibrary()) {
            layoutId = isGroupType() ?
                    GROUP_LAYOUT_ID : LAYOUT_ID;

        }
        return layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Non-group layouts contain the floating menu; the group menu is built in code by
        // inflateFAB, so only non-group types look it up here.
        if (!isGroupType()) {
            mFloatingActionMenu = (FloatingActionMenu) view.findViewById(R.id.floating_action_menu);
            mFloatingActionMenu.setClosedOnTouchOutside(true);

            mCreateFolderFab = (FloatingActionButton) view.findViewById(com.edmodo.androidlibrary.R.id.fab_create_folder);
            mAddFileFab = (FloatingActionButton) view.findViewById(com.edmodo.androidlibrary.R.id.fab_add_file);
            mAddLinkFab = (FloatingActionButton) view.findViewById(com.edmodo.androidlibrary.R.id.fab_add_link);
            mChooseFromGalleryFab = (FloatingActionButton) view.findViewById(com.edmodo.androidlibrary.R.id.fab_choose_from_gallery);
            mUseCameraFab = (FloatingActionButton) view.findViewById(com.edmodo.androidlibrary.R.id.fab_use_camera);
            initFloatingActionMenu();
            // Lets the mode show or hide the menu as soon as the buttons exist.
            mLibraryMode.toggleFloatingActionMenu();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusUtil.unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is reset to null when the new context does not implement it, so a stale
        // host is never kept.
        if (context instanceof EdmodoLibraryItemClickListener) {
            mItemClickListener = (EdmodoLibraryItemClickListener) context;
        } else {
            mItemClickListener = null;
        }
        if (context instanceof FragmentVisibleToUserListener) {
            mVisibleToUserListener = (FragmentVisibleToUserListener) context;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mLibraryMode.createOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The mode gets the first chance at each menu item, and the superclass handles only items
        // the mode does not consume.
        return mLibraryMode.optionsItemSelected(item) ||
                super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both write into outState before super, so parseMode and restoreStates find their keys
        // there when the fragment is recreated.
        mAttachmentManager.onSaveInstanceState(outState);
        mLibraryMode.saveStates(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The attachment manager sees every result first, so picked or captured media reaches
        // onLocalFileCreated no matter which request code it used.
        mAttachmentManager.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // This result only reloads the list.
            case 605:
                refreshData();
                break;

            // Request code used by onMoveToFolder when it opens the move screen.
            case 606:
                onMoveToFolderResult(resultCode, data);
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onS3UploadSuccess(LocalFile file) {
        EdmodoLibraryItem localItem = getLibraryUploadItem(file);
        if (localItem != null) {
            createFileLibraryItem(localItem);
        }
    }

    @Override
    public void onS3UploadFailure(LocalFile file) {
        EdmodoLibraryItem localItem = getLibraryUploadItem(file);
        if (localItem != null) {
            localItem.setStatus(EdmodoLibraryItem.STATUS_FAILED);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocalFileCreated(LocalFile localFile) {
        // Each media file the attachment manager produces becomes an upload into the current
        // folder.
        queueFileToUpload(localFile);
    }

    @Override
    public void onNonMediaAttachmentAdded(Attachable attachable) {
        // Only links are handled; other non-media attachables are ignored.
        if(attachable instanceof Link) {
            onLinkCreated((Link) attachable);
        }
    }

    // The adapter binds its rows with the app's form of each item (ModelBridge), so the row
    // callbacks below get the app's models and turn them back into this library's.

    @Override
    public void onUploadRetryButtonClick(
            com.edmodo.app.model.datastructure.library.EdmodoLibraryItem appItem) {
        // Retry sends the same LocalFile again, so onS3UploadSuccess can match it to the existing
        // placeholder by type and id.
        EdmodoLibraryItem edmodoLibraryItem = ModelBridge.convert(appItem, EdmodoLibraryItem.class);
        mAttachmentManager.uploadLocalFile(edmodoLibraryItem.getLocalFile());
    }

    @Override
    public void onLibraryItemClick(com.edmodo.app.model.datastructure.Attachable appAttachable) {
        onLibraryItemClick(ModelBridge.convert(appAttachable, EdmodoLibraryItem.class));
    }

    @Override
    public void onLibraryItemLongClick(com.edmodo.app.model.datastructure.Attachable appAttachable,
            int position) {
        // Long clicks on anything other than the app's library item type do nothing.
        if (appAttachable instanceof com.edmodo.app.model.datastructure.library.EdmodoLibraryItem) {
            com.edmodo.app.model.datastructure.library.EdmodoLibraryItem appItem =
                    (com.edmodo.app.model.datastructure.library.EdmodoLibraryItem) appAttachable;
            EdmodoLibraryItem item = ModelBridge.convert(appItem, EdmodoLibraryItem.class);
            // Edit options need editing enabled, the mode's consent, a real item rather than the
            // up row, and a user or group owner.
            if (shouldDisplayEditOptions(position, item)) {
                boolean shouldShowDeleteButton = mLibraryMode.shouldShowDeleteButton(item);
                boolean shouldShowMoveButton = mLibraryMode.shouldShowMoveButton(item);
                // The dialog appears only if at least one of delete or move applies to this item.
                if (shouldShowDeleteButton || shouldShowMoveButton) {
                    EdmodoLibraryItemDialog.Companion.newInstance(appItem)
                            .shouldShowDeleteButton(mLibraryMode.shouldShowDeleteButton(item))
                            .shouldShowMoveButton(mLibraryMode.shouldShowMoveButton(item))
                            .showOnResume(getActivity());
                }
            }
        }
    }

    @Override
    public void onOpenImageGalleryClick() {
        mAttachmentManager.onOpenImageGalleryClick();
    }

    @Override
    public void onOpenVideoGalleryClick() {
        mAttachmentManager.onOpenVideoGalleryClick();
    }

    @Override
    public void onTakeNewPhotoClick() {
        mAttachmentManager.onTakePhotoClick();
    }

    @Override
    public void onTakeNewVideoClick() {
        mAttachmentManager.onTakeVideoClick();
    }
    /**
     * POSTING runs the handler on the thread that posted the event; the result comes back through
     * onActivityResult with code 606.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMoveToFolder(SubscribeEvent.LibraryMoveToFolderClicked rxEvent) {
        if (rxEvent == null || rxEvent.getItem() == null) {
            return;
        }

        Intent intent = MoveToFolderActivity.Companion.createIntent(ModelBridge.convert(
                rxEvent.getItem(), com.edmodo.app.model.datastructure.library.EdmodoLibraryItem.class));
        startActivityForResult(intent, 606);
    }

    /**
     * Copies title, description and attachments from the updated draft into the matching row in
     * place, leaving the rest of the row untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssignment(SubscribeEvent.AssignmentDraftUpdated event) {
        EdmodoLibraryItem edmodoLibraryItem = event.getItem();
        if (edmodoLibraryItem == null || edmodoLibraryItem.getItem() == null
                || !(edmodoLibraryItem.getItem() instanceof Assignment)) {
            return;
        }

        Assignment assignment = (Assignment) edmodoLibraryItem.getItem();

        List<EdmodoLibraryItem> data = mAdapter.getList();
        int index = -1;
        // Linear search by library item id, skipping null rows; for example, an event for id 42
        // with rows [7, null, 42] gives index 2.
        for (int i = 0; i < data.size(); i++) {
            EdmodoLibraryItem item = data.get(i);
            if (item == null) {
                continue;
            }
            if (item.getId() == event.getItem().getId()) {
                index = i;
                break;
            }
        }

        // No matching row means the list does not show this draft and nothing changes.
        if (index >= 0) {
            EdmodoLibraryItem selectedLibraryItem = mAdapter.getItem(index);
            if (selectedLibraryItem != null && selectedLibraryItem.getItem() != null
                    && selectedLibraryItem.getItem() instanceof Assignment) {
                Assignment selectedAssignment = (Assignment) selectedLibraryItem.getItem();
                if (selectedAssignment != null) {
                    selectedAssignment.setTitle(assignment.getTitle());
                    selectedAssignment.setDescription(assignment.getDescription());
                    selectedAssignment.setAttachments(assignment.getAttachments());
                }
            }
            // The row is redrawn even when it does not hold an assignment.
            mAdapter.update(index, selectedLibraryItem);
        }
    }

    /**
     * Public entry for deleting one item; the list reloads from the server on success rather than
     * removing the row locally.
     */
    public void deleteItem(EdmodoLibraryItem item) {
        new DeleteLibraryItemRequest(item.getId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                ToastUtil.showShort(R.string.item_deleted);
                refreshData();
            }

            @Override
            public void onError(NetworkError networkError) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(networkError, () -> "Error deleting library item.");
            }
        }).addToQueue(this);
    }


    // PagedRequestFragment
    @Override
    protected LibraryItemsAdapter getAdapter()
    {
        // The adapter receives this fragment as its row listener, which is how the row callbacks
        // above are reached.
        return new LibraryItemsAdapter(this);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration()
    {
        return new EdmodoDividerItemDecoration(getContext(), 1);
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // True only at the root folder; inside a subfolder this returns false.
        return mLibraryMode.isCurrentRootFolder();
    }

    @Override
    public void showNormalView() {
        super.showNormalView();
        // Each of these view switches asks the mode again whether the floating menu should show
        // for the new state.
        mLibraryMode.toggleFloatingActionMenu();
    }

    @Override
    public void showNoDataView() {
        super.showNoDataView();

        // Clearing rows keeps an old folder's items from staying in the adapter behind the empty
        // view.
        if (mAdapter != null) {
            mAdapter.clear();
        }
        mLibraryMode.toggleFloatingActionMenu();
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        mLibraryMode.toggleFloatingActionMenu();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        mLibraryMode.toggleFloatingActionMenu();
    }

    @Override
    protected void onInitialDataDownloaded(List<EdmodoLibraryItem> newData) {
        // The up row goes in before setList, so it is row 0 whenever the current folder is not the
        // root.
        addUpOneLevelItem(newData);
        mAdapter.setList(newData);

        // Shared attachments force the normal view even when the download was empty, because
        // placeholder or link rows are about to appear.
        if (handleSharedItems()) {
            showNormalView();
            mAdapter.setFooterStatus(0);
        } else if (newData.isEmpty()) {
            showNoDataView();
        } else {
            showNormalView();
            mAdapter.setFooterStatus(0);
        }
    }

    @Override
    protected void onSavedDataRestored(List<EdmodoLibraryItem> savedData) {
        // Restored data gets the same up row, but a non-empty restore leaves the view choice to
        // the superclass.
        addUpOneLevelItem(savedData);
        mAdapter.setList(savedData);

        if (savedData.isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    protected String getNoDataString() {
        // Library-type modes get the library/backpack wording; every other mode says the folder is
        // empty.
        if (mLibraryMode.isNoDataTypeLibrary()) {
            return getString(LibraryUserType.libraryOrBackpackRes(R.string.no_library_items));
        } else {
            return getString(com.edmodo.androidlibrary.R.string.folder_is_empty);
        }
    }

    @Override
    protected CharSequence getNoDataDescription() {
        // Order matters: a student in a group gets the student tip before the admin check is
        // reached.
        if (mLibraryMode.isNoDataTypeLibrary()) {
            return super.getNoDataDescription();
        } else if (mLibraryMode.isNoDataTypeGroup() && Session.isStudent()) {
            return getString(com.edmodo.androidlibrary.R.string.upload_files_student_tip);
        } else if (mLibraryMode.isNoDataTypeGroup() && mLibraryMode.isEditingEnabled()) {
            return getString(com.edmodo.androidlibrary.R.string.upload_files_admin_tip);
        } else {
            return getString(com.edmodo.androidlibrary.R.string.upload_files_tip);
        }
    }

    @Override
    protected CharSequence getNoDataCTATitle() {
        // Only group modes with editing get their own call-to-action title.
        if (mLibraryMode.isEditingEnabled() && mLibraryMode.isNoDataTypeGroup()) {
            return getString(com.edmodo.androidlibrary.R.string.upload_to_folder);
        }
        return super.getNoDataCTATitle();
    }

    @Override
    protected void onNoDataCtaButtonClick(View noDataCtaButton) {
        // The empty-state button always opens the create-folder dialog.
        displayCreateFolderDialog();
    }

    @Override
    protected EdmodoRequest<List<EdmodoLibraryItem>> getInitialNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> networkCallback,
                                                                              int pageSize) {
        // The first page passes the page size and later pages pass the page number, both through
        // the same mode method parameter.
        return mLibraryMode.getNetworkRequest(networkCallback, pageSize);
    }

    @Override
    protected EdmodoRequest<List<EdmodoLibraryItem>> getMoreNetworkRequest(NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> networkCallback,
                                                                           int page) {
        return mLibraryMode.getNetworkRequest(networkCallback, page);
    }

    // GroupInitFABListener

    @Override
    public void inflateFAB(FloatingActionMenu floatingActionMenu) {
        // No need to display an FAB if editing is disabled
        if (!mLibraryMode.isEditingEnabled()) {
            floatingActionMenu.setVisibility(View.GONE);
            return;
        }

        floatingActionMenu.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated call from adding a second set of buttons.
        floatingActionMenu.removeAllMenuButtons();

        // Create FAB for creating a folder
        mCreateFolderFab = createFAB(floatingActionMenu.getContext(),
                com.edmodo.androidlibrary.R.id.fab_create_folder, com.edmodo.androidlibrary.R.drawable.ic_svg_folder,
                R.string.create_folder, null);

        // Create FAB for adding a file from the device
        mAddFileFab = createFAB(floatingActionMenu.getContext(),
                com.edmodo.androidlibrary.R.id.fab_add_file, R.drawable.ic_svg_file, R.string.add_file, null);

        // Create FAB for adding a link
        mAddLinkFab = createFAB(floatingActionMenu.getContext(),
                com.edmodo.androidlibrary.R.id.fab_add_link, R.drawable.ic_svg_link, R.string.add_link, null);

        // Create FAB for adding media from the gallery
        mChooseFromGalleryFab = createFAB(floatingActionMenu.getContext(),
                com.edmodo.androidlibrary.R.id.fab_choose_from_gallery, com.edmodo.androidlibrary.R.drawable.ic_svg_gallery,
                R.string.choose_from_gallery, null);

        // Create FAB for taking media using the device camera
        mUseCameraFab = createFAB(floatingActionMenu.getContext(),
                com.edmodo.androidlibrary.R.id.fab_use_camera, com.edmodo.androidlibrary.R.drawable.selector_svg_camera_black,
                R.string.use_camera, null);

        // The supplied menu replaces any earlier one so visibility changes and listeners act on
        // it.
        mFloatingActionMenu = floatingActionMenu;
        mFloatingActionMenu.addMenuButton(mCreateFolderFab);
        mFloatingActionMenu.addMenuButton(mAddFileFab);
        mFloatingActionMenu.addMenuButton(mAddLinkFab);
        mFloatingActionMenu.addMenuButton(mChooseFromGalleryFab);
        mFloatingActionMenu.addMenuButton(mUseCameraFab);
        initFloatingActionMenu();
    }

    /**
     * Returns true if this library is the group library.
     */
    private boolean isGroupType() {
        return mLibraryMode.getType() == Type.GROUP;
    }

    private void initFloatingActionMenu() {
        // Returns until the menu and all five buttons exist, because either onViewCreated or
        // inflateFAB may not have run yet.
        if (mFloatingActionMenu == null || mCreateFolderFab == null
                || mAddFileFab == null || mAddLinkFab == null
                || mChooseFromGalleryFab == null || mUseCameraFab == null) {
            return;
        }

        mFloatingActionMenu.setClosedOnTouchOutside(true);
        // At a group's root folder the main button creates a folder directly; elsewhere it opens
        // the submenu. Folder navigation calls this method again so the choice follows the current
        // level.
        if (isGroupType() && mLibraryMode.isCurrentRootFolder()) {
            mFloatingActionMenu.setOnMenuButtonClickListener(view -> displayCreateFolderDialog());
        } else {
            mFloatingActionMenu.setOnMenuButtonClickListener(v ->
                    mFloatingActionMenu.toggle(true));
        }

        // Each button closes the menu before acting, so the menu is not left open behind a dialog
        // or picker.
        mCreateFolderFab.setOnClickListener(view -> {
            mFloatingActionMenu.close(true);
            displayCreateFolderDialog();
        });

        mAddFileFab.setOnClickListener(view -> {
            mFloatingActionMenu.close(true);
            mAttachmentManager.onAddFileFromDeviceClick();
        });

        mAddLinkFab.setOnClickListener(view -> {
            mFloatingActionMenu.close(true);
            mAttachmentManager.onAddLinkClick();
        });

        mChooseFromGalleryFab.setOnClickListener(view -> {
            mFloatingActionMenu.close(true);
            // The bottom sheet reports the user's choice through this fragment's
            // onOpenImageGalleryClick and related callbacks, which forward it to the attachment
            // manager.
            MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.SELECT_FROM_GALLERY)
                    .setAttachOperationCallback(this)
                    .showOnResume(getActivity());
        });

        mUseCameraFab.setOnClickListener(view -> {
            mFloatingActionMenu.close(true);
            MediaSelectionBottomSheetFragment.newInstance(getContext(), MediaSelectionBottomSheetFragment.Type.TAKE_NEW)
                    .setAttachOperationCallback(this)
                    .showOnResume(getActivity());
        });
    }

    /**
     * Package-private, so other classes in this package can change the menu's visibility.
     */
    void showFloatingActionMenu() {
        setFloatingActionMenuVisibility(true);
    }

    void hideFloatingActionMenu() {
        setFloatingActionMenuVisibility(false);
    }

    private void setFloatingActionMenuVisibility(boolean isVisible) {
        // The group library only changes the menu while the fragment is resumed
        if (mFloatingActionMenu == null || (isGroupType() && !isResumed())) {
            return;
        }
        mFloatingActionMenu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs once: the key is removed before processing, so later refreshes that call
     * onInitialDataDownloaded do not upload the same attachments again.
     */
    private boolean handleSharedItems() {
        Bundle args = getArguments();
        if (args != null && args.containsKey("attachments")) {
            List<Attachable> sharedAttachments = args.getParcelableArrayList("attachments");
            args.remove("attachments");

            if (sharedAttachments != null) {
                for (Attachable attachable : sharedAttachments) {
                    // Links are created directly; every other entry is cast to LocalFile and
                    // queued for upload, so the list must hold only those two kinds.
                    if (attachable instanceof Link) {
                        onLinkCreated((Link) attachable);
                    } else {
                        queueFileToUpload((LocalFile) attachable);
                    }
                }
            }
            return true;
        }
        return false;
    }

    private boolean shouldDisplayEditOptions(int position, EdmodoLibraryItem item) {
        // Every edit option ends here if editing is off, the mode refuses, or the row is the
        // up-one-level item.
        if (!mLibraryMode.isEditingEnabled() ||
                !mLibraryMode.shouldDisplayEditOptions(item) ||
                item.getTypeInt() == EdmodoLibraryItem.TYPE_UP_ONE_LEVEL) {
            return false;
        }

        // The library's parser keeps a folder item's content as the app's Folder (see
        // EdmodoLibraryItemParser), so it is looked at through Object.
        if ((Object) item.getItem() instanceof Folder) {
            // Edits are blocked for folders that report being the default quizzes or assignments
            // folder, not just for folders with those names.
            Folder folder = (Folder) (Object) item.getItem();
            // Do not display edit options for the folder "My Quizzes" or "My Assignments"
            if (folder.isDefaultMyQuizzesFolder() || folder.isDefaultMyAssignmentsFolder()) {
                return false;
            }
        }

        // Only user- and group-owned items can be edited.
        final String ownerType = item.getOwnerType();
        // Switching on a null String throws NullPointerException, so the owner type is passed
        // through Check.orEmpty first; any value other than "user" or "group" is logged and
        // refused.
        switch (Check.orEmpty(ownerType)) {
            case "user":
            case "group":
                return mLibraryMode.isEditingEnabled();
            default:
                LogUtil.w(() -> "Unrecognized owner-type check : " + ownerType);
                return false;
        }
    }

    private void displayCreateFolderDialog() {
        // The dialog hands back the typed name, which goes straight to the create request.
        AlertDialogFactory.showCreateFolderDialog(getActivity(), (dialog, which, name) ->
                createFolderInMyLibrary(name));
    }

    private void createFolderInMyLibrary(String folderName) {
        NetworkCallback<EdmodoLibraryItem> networkCallback;
        // In a group's default folder a folder takes two requests: a user-owned folder first, then
        // a group-owned shared item pointing at it.
        if (isGroupType() && mLibraryMode.isCurrentDefaultFolder()) {
            networkCallback = new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem response) {
                    createSharedGroupFolder(response);
                }

                @Override
                public void onError(NetworkError e) {
                    onCreateError(e);
                }
            };
        } else {
            networkCallback = new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem response) {
                    onCreateSuccess();
                }

                @Override
                public void onError(NetworkError e) {
                    onCreateError(e);
                }
            };
        }

        // The new folder is owned by the current user and placed in the folder the mode is
        // showing.
        Folder folder = new Folder(folderName);
        EdmodoLibraryItem item = new EdmodoLibraryItem(mLibraryMode.getCurrentFolderId(),
                "folder", folder,
                Session.getCurrentUserId(), "user");
        CreateLibraryItemRequest createLibraryItemRequest = new CreateLibraryItemRequest(item, networkCallback);
        createLibraryItemRequest.addToQueue(this);
    }

    private void createSharedGroupFolder(EdmodoLibraryItem folder) {
        // Create folder item.
        EdmodoLibraryItem folderItem = new EdmodoLibraryItem(folder.getId(),
                "folder", 0L,
                mLibraryMode.getIdentityId(), "group");

        // Create shared item.
        EdmodoLibraryItem item = new EdmodoLibraryItem(0L, "shared_item",
                folderItem, mLibraryMode.getIdentityId(), "group");
        CreateLibraryItemRequest createLibraryItemRequest =
                new CreateLibraryItemRequest(item,
                        new NetworkCallback<EdmodoLibraryItem>() {
                            @Override
                            public void onSuccess(EdmodoLibraryItem response) {
                                onCreateSuccess();
                            }

                            @Override
                            public void onError(NetworkError e) {
                                onCreateError(e);
                            }
                        });
        createLibraryItemRequest.addToQueue(this);
    }

    private void onCreateSuccess() {
        ToastUtil.showShort(R.string.folder_successfully_created);
        refreshData();
    }

    private void onCreateError(NetworkError error) {
        int stringId = R.string.error_general;
        // An invalid-data error code is shown as a duplicate folder name; any other error gets the
        // general message.
        if (NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.INVALID_DATA_CODE) {
            stringId = R.string.folder_already_exists;
        }
        ToastUtil.showShort(stringId);
        LogUtil.e(error, () -> "Error creating folder.");
    }

    private void onLinkCreated(Link link) {
        // Added to the folder shown at the time the link arrives, and the list reloads once the
        // server confirms it.
        EdmodoLibraryItem item = new EdmodoLibraryItem(mLibraryMode.getCurrentFolderId(),
                "link", link);
        CreateLibraryItemRequest createLibraryItemRequest =
                new CreateLibraryItemRequest(item,
                        new NetworkCallback<EdmodoLibraryItem>() {
                            @Override
                            public void onSuccess(EdmodoLibraryItem response) {
                                ToastUtil.showShort(R.string.link_successfully_added);
                                refreshData();
                            }

                            @Override
                            public void onError(NetworkError e) {
                                ToastUtil.showShort(R.string.error_general);
                                LogUtil.e(e, () -> "Error adding link.");
                            }
                        });
        createLibraryItemRequest.addToQueue(this);
    }

    private void onLibraryItemClick(EdmodoLibraryItem item) {
        // Folders navigate, files preview, the content types go to the listener or open directly,
        // and the up row goes back one level; other type values do nothing.
        switch (item.getTypeInt()) {
            case EdmodoLibraryItem.TYPE_FOLDER:
                onFolderClicked(item.getId());
                break;

            case EdmodoLibraryItem.TYPE_FILE:
                previewFile(item);
                break;

            case EdmodoLibraryItem.TYPE_LINK:
            case EdmodoLibraryItem.TYPE_EMBED:
            case EdmodoLibraryItem.TYPE_ASSIGNMENT:
            case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
            case EdmodoLibraryItem.TYPE_NOTE:
                if (mItemClickListener != null) {
                    mItemClickListener.onEdmodoLibraryItemClicked(item);
                } else {
                    AttachmentsUtil.showAttachment(getActivity(), ModelBridge.toAppAttachable(item), 1);
                }
                break;

            case EdmodoLibraryItem.TYPE_SHARED_ITEM:
            case EdmodoLibraryItem.TYPE_SYM_LINK:
                // Shared items and symbolic links are dispatched on the item they wrap, but the
                // outer item is what gets previewed or passed on.
                EdmodoLibraryItem sharedItem = (EdmodoLibraryItem) item.getItem();
                if (sharedItem != null) {
                    switch (sharedItem.getTypeInt()) {
                        case EdmodoLibraryItem.TYPE_FOLDER:
                            onFolderClicked(sharedItem.getId());
                            break;

                        case EdmodoLibraryItem.TYPE_FILE:
                            previewFile(item);
                            break;

                        case EdmodoLibraryItem.TYPE_LINK:
                        case EdmodoLibraryItem.TYPE_EMBED:
                        case EdmodoLibraryItem.TYPE_ASSIGNMENT:
                        case EdmodoLibraryItem.TYPE_QUIZ_CONTENT:
                        case EdmodoLibraryItem.TYPE_NOTE:
                            if (mItemClickListener != null) {
                                mItemClickListener.onEdmodoLibraryItemClicked(item);
                            } else {
                                // Without a listener the wrapped item is fetched from the server
                                // by id before it is shown.
                                downloadAndShowSharedItem(item);
                            }
                            break;

                        default:
                            // Do nothing
                            break;
                    }
                }
                break;

            case EdmodoLibraryItem.TYPE_UP_ONE_LEVEL:
                onUpOneLevelItemClicked();
                break;
        }
    }

    private void previewFile(EdmodoLibraryItem item) {
        // The host's listener takes precedence; without one the file opens through
        // AttachmentsUtil.
        if (mItemClickListener != null) {
            mItemClickListener.onEdmodoLibraryItemClicked(item);
        } else {
            AttachmentsUtil.showAttachment(getActivity(), ModelBridge.toAppAttachable(item), 5);
        }
    }

    private void onUpOneLevelItemClicked() {
        // The mode moves up first so that both the reload and the floating-menu setup see the
        // parent folder.
        mLibraryMode.upOneLevel();
        refreshData();
        initFloatingActionMenu();
    }

    private void onFolderClicked(long folderId) {
        // The mode can refuse to enter a folder, in which case nothing changes.
        if (mLibraryMode.allowStepIntoFolder(folderId)) {
            mLibraryMode.downOneLevel(folderId);
            refreshData();
            initFloatingActionMenu();
        }
    }

    private void downloadAndShowSharedItem(EdmodoLibraryItem item) {
        Attachable attachable = item.getItem();
        // Skips when the fragment is detached or the wrapped item has no long id to request it by.
        if (!isAdded() || !(attachable instanceof LongIdentifiable)) {
            return;
        }

        LibraryItemRequest networkRequest = new LibraryItemRequest(
                ((LongIdentifiable) attachable).getId(),
                new NetworkCallback<EdmodoLibraryItem>() {
                    @Override
                    public void onSuccess(EdmodoLibraryItem response) {
                        AttachmentsUtil.showAttachment(getActivity(), ModelBridge.toAppAttachable(response), 1);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        ToastUtil.showShort(R.string.error_general);
                    }
                });
        networkRequest.addToQueue(this);

        // The loading toast is shown right after queueing, before any response arrives.
        ToastUtil.showLong(com.edmodo.androidlibrary.R.string.loading);
    }

    private void onMoveToFolderResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // The moved item is removed at once so it vanishes before the reload finishes.
        EdmodoLibraryItem item = data.getParcelableExtra("library_item");
        mAdapter.remove(item);
        mAdapter.notifyDataSetChanged();
        refreshData();
    }

    /**
     * Queue a file to be uploaded to S3.
     */
    private void queueFileToUpload(LocalFile file) {
        // The placeholder row remembers the local file and the current folder id, which
        // createFileLibraryItem reads later.
        EdmodoLibraryItem item = new EdmodoLibraryItem(file, mLibraryMode.getCurrentFolderId());
        List<EdmodoLibraryItem> list = mAdapter.getList();
        // Add the new item below the "up one level" item.
        int position = list.size() > 0 && 9 == list.get(0).getTypeInt() ? 1 : 0;
        mAdapter.add(position, item);
        // Scroll to the added item.
        scrollToPosition(0);
        // Queue file to be uploaded to S3.
        mAttachmentManager.uploadLocalFile(file);
        // Forces the list view in case the folder was showing the no-data view.
        showNormalView();
    }

    /**
     * Returns the selected item in the library that corresponds to the local file upload item.
     *
     * @param file The file
     * @return The EdmodoLibraryItem object that is being created or null if it cannot be found.
     */
    private EdmodoLibraryItem getLibraryUploadItem(LocalFile file) {
        // Only placeholder rows are compared, by type and id of their local file; null means the
        // row has already been removed or replaced.
        List<EdmodoLibraryItem> list = mAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            EdmodoLibraryItem item = list.get(i);
            if (item.isUploadItem() && IdentifiableKt.equalsByTypeAndId(item.getLocalFile(), file)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Create the file library item.
     *
     * @param uploadItem The library item that is being created.
     */
    private void createFileLibraryItem(EdmodoLibraryItem uploadItem) {
        // A placeholder without a local file cannot become a file item and is dropped silently.
        LocalFile localFile = uploadItem.getLocalFile();
        if (localFile == null) {
            return;
        }

        // Create a new EdmodoLibraryItem.
        File file = new File(localFile.getOriginalFilename(),
                localFile.getS3Filename(),
                localFile.getSize(),
                localFile.getThumbUrl());
        EdmodoLibraryItem item = new EdmodoLibraryItem(uploadItem.getFolderId(),
                "file", file);

        // Get a list of the current items being displayed.
        List<EdmodoLibraryItem> list = mAdapter.getList();
        // Finds the row before the first plain item; for example, rows [upload, folder A, shared
        // folder B, file C] stop at i = 3 and give 2.
        int firstNonFolderPosition = 0;
        for (int i = 0; i < list.size(); i++) {
            EdmodoLibraryItem listItem = list.get(i);
            int itemType = listItem.getTypeInt();
            // Skip upload items and folders, including shared folders.
            if (!listItem.isUploadItem() && itemType != EdmodoLibraryItem.TYPE_FOLDER) {
                if (itemType == EdmodoLibraryItem.TYPE_SHARED_ITEM) {
                    EdmodoLibraryItem sharedItem = ((EdmodoLibraryItem) listItem.getItem());
                    // A shared item whose wrapped item is null or a folder counts as a folder and
                    // is skipped.
                    if (sharedItem == null || sharedItem.getTypeInt() == EdmodoLibraryItem.TYPE_FOLDER) {
                        continue;
                    }
                }
                firstNonFolderPosition = i - 1;
                break;
            }
        }

        // A final copy so the anonymous callback below can read it.
        final int finalFirstNonFolderPosition = firstNonFolderPosition;
        CreateLibraryItemRequest createLibraryItemRequest = new CreateLibraryItemRequest(item, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                // Remove the item being created and add the created item.
                ToastUtil.showLong(R.string.x_uploaded, uploadItem.getLocalFile().getOriginalFilename());
                // The placeholder is swapped for the server item in one pass, so the list does not
                // reload.
                mAdapter.remove(uploadItem);
                mAdapter.addNewLibraryItem(response);
                mAdapter.notifyDataSetChanged();
                // Scroll to just above the first non-folder item.
                scrollToPosition(finalFirstNonFolderPosition);
            }

            @Override
            public void onError(NetworkError e) {
                // The placeholder stays and is marked failed, the same as when the S3 upload
                // itself fails.
                onCreateItemFailure(uploadItem);
            }
        });
        createLibraryItemRequest.addToQueue(this);
    }

    private void onCreateItemFailure(EdmodoLibraryItem uploadItem) {
        uploadItem.setStatus(EdmodoLibraryItem.STATUS_FAILED);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the "Up One Level" item.
     *
     * @param data The list of all the items that will be displayed.
     */
    private void addUpOneLevelItem(List<EdmodoLibraryItem> data) {
        // Skipped at the root and when the list already holds the up row, so repeated calls add it
        // once; the caller's list is changed in place.
        if (!mLibraryMode.isCurrentRootFolder() && !data.contains(mUpOneLevelItem)) {
            data.add(0, mUpOneLevelItem);
        }
    }

    private void scrollToPosition(int position) {
        // Only linear layouts support scrolling to an offset; with any other layout manager the
        // call does nothing.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Obtain the EdmodoLibraryFragment.Type passed in from the extras and create a mode based on that.
     */
    private ModeEdmodoLibrary parseMode(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments, and the attachment manager state is
        // restored here as well; with no type this returns null and onCreate finishes the
        // fragment.
        Type type = null;
        if (savedInstanceState != null) {
            mAttachmentManager.onRestoreInstanceState(savedInstanceState);
            type = (Type) savedInstanceState.getSerializable("library_type");
        } else if (getArguments() != null) {
            type = (Type) getArguments().getSerializable("library_type");
        }

        ModeEdmodoLibrary modeEdmodoLibrary = null;
        if (type != null) {
            switch (type) {
                case ATTACH_LIBRARY_ITEM:
                    modeEdmodoLibrary = new ModeAttachLibraryItem(this);
                    break;
                case MOVE_TO_FOLDER:
                    modeEdmodoLibrary = new ModeMoveToFolder(this);
                    break;
                case LIBRARY:
                    modeEdmodoLibrary = new ModeLibrary(this);
                    break;
                case GROUP:
                    modeEdmodoLibrary = new ModeGroup(this);
                    break;
                case PREMIUM_ORG:
                    modeEdmodoLibrary = new ModePremiumOrg(this);
                default:
                    // Do nothing
            }

        }
        return modeEdmodoLibrary;
    }

    // SketchInitiator
    @Nullable
    @Override
    public String getPath() {
        // A tracking path is reported only for group libraries that have a non-empty one; every
        // other case returns null.
        if (mLibraryMode != null && mLibraryMode.getType() == Type.GROUP &&
                !Check.isNullOrEmpty(mLibraryMode.matomoPath)) {
            return mLibraryMode.matomoPath;
        } else {
            return null;
        }
    }

    // SketchInitiator
    @Override
    public String getPostType() {
        return "library_item";
    }

    /**
     * Lets the host take over clicks on files and content items instead of this fragment opening
     * them.
     */
    public interface EdmodoLibraryItemClickListener {
        void onEdmodoLibraryItemClicked(EdmodoLibraryItem item);
    }
}
