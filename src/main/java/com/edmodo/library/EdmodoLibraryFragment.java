/*
 * Shows a paged, folder-by-folder list of library items and lets the user create folders, add
 * links, upload files from the file picker, gallery, camera or a share intent, or move one item
 * into a chosen folder. The "library_type" argument sets the mode, and the mode decides which
 * request filters are used, whether the floating action menu shows and whether the move action
 * appears. Folder navigation is a stack of parent ids: opening a folder pushes its id, the go-back
 * row pops it, and each refresh asks the paged base class for a request built from the top of the
 * stack. An upload runs as a chain: upload the file, upload a thumbnail for one media type, then
 * create the library item. Meanwhile a placeholder row sits in the adapter; it is replaced on
 * success or has its status set on failure so it can be retried. Activity results are sent back
 * into these flows by request code.
 */
package com.edmodo.library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.edmodo.CameraResultCropWindowActivity;
import com.edmodo.Code;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.PagedRequestFragment;
import com.edmodo.PermissionCallback;
import com.edmodo.Session;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.androidlibrary.datastructure.Attachable;
import com.edmodo.androidlibrary.datastructure.LongIdentifiable;
import com.edmodo.androidlibrary.datastructure.UploadedFile;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.EdmodoRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.CameraUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.FileUtil;
import com.edmodo.app.util.GalleryUtil;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.util.TypeUtil;
import com.edmodo.network.delete.DeleteLibraryItemRequest;
import com.edmodo.network.get.LibraryItemRequest;
import com.edmodo.network.get.LibraryItemsRequest;
import com.edmodo.network.post.CreateLibraryItemRequest;
import com.edmodo.network.put.UpdateLibraryItem;
import com.edmodo.util.AttachmentUtil;
import com.edmodo.app.util.PermissionsUtil;
import com.edmodo.util.UploadUtil;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own listener for simple dialog buttons, for folder creation and for upload retry
 * taps from the adapter, so each of those callbacks leads back into a reload or an upload here.
 */
public class EdmodoLibraryFragment extends PagedRequestFragment<EdmodoLibraryItem> implements
        SimpleDialogFragment.OnSimpleDialogFragmentClickListener,
        CreateFolderDialog.CreateFolderListener,
        LibraryItemsAdapter.LibraryItemsAdapterListener {

    // --------------------------------------------------------------------------------------------
    // region Constants
    // --------------------------------------------------------------------------------------------

    private static final Class CLASS = EdmodoLibraryFragment.class;

    /**
     * Values for the "library_type" argument. When the argument is missing, onCreate stores -1.
     * That value matches no case, so it gets the default handling: a request by folder and user
     * type, a hidden floating menu and no options menu.
     */
    public static final int TYPE_LIBRARY = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_ATTACH_LIBRARY_ITEM = 3;
    public static final int TYPE_MOVE_TO_FOLDER = 4;
    public static final int TYPE_PREMIUM_ORGANIZATION = 5;

    /**
     * Keys into the saved-instance bundle. The parent id stack is saved and restored under a
     * literal key written in onCreate and onSaveInstanceState, so those two places must stay in
     * step.
     */
    private static final String STATE_CAMERA_RESULT_FILE_PATH = "camera_result_file_path";
    private static final String KEY_SHARE_INTENT_HANDLED = "share_intent_handled";
    /**
     * Marks the top level. It is pushed first onto the parent id stack, and addUpOneLevelItem
     * compares against it to decide whether a go-back row belongs in the list.
     */
    private static final long ID_ROOT_FOLDER = -1;

    private static final int LAYOUT_ID = R.layout.edmodo_library_fragment;
    private static final int MENU_ID_MOVE_ITEM = R.menu.move_library_item_menu;

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Fields, Getters, & Setters
    // --------------------------------------------------------------------------------------------

    private static EdmodoLibraryItem mUpOneLevelItem;

    /**
     * -1 marks the mode, group and community as unset until onCreate reads the arguments.
     */
    private int mType = -1;
    private long mGroupId = -1;
    private long mCommunityId = -1;
    private LibraryItemsAdapter mAdapter;
    private FloatingActionMenu mFloatingActionMenu;
    private EdmodoLibraryItemClickListener mItemClickListener;
    private boolean mEditingEnabled;
    /**
     * Set only in move mode. moveLibraryItem changes its parent id in place before sending it.
     */
    private EdmodoLibraryItem mItemToMove;
    /**
     * Absolute path of the file the camera app is asked to write. It is saved and restored so
     * onCameraResult can still find it after the fragment is recreated, and it is cleared after
     * every camera result.
     */
    private String mCameraResultFilePath;
    /**
     * The incoming share intent, set only by the share factory. mShareIntentHandled keeps it from
     * being processed more than once.
     */
    private Intent mShareIntent;
    private boolean mShareIntentHandled;
    /**
     * Folder navigation stack; the last element is the current folder. addToParentIdStack refuses
     * duplicates, so each id appears at most once.
     */
    private List<Long> mParentIdStack;

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Constructors
    // --------------------------------------------------------------------------------------------

    /**
     * @param type The type of library to be displayed. One of this class's "TYPE_" constants.
     * @param groupId The ID of the group this library belongs to. Set to a negative number if
     *                unspecified.
     * @param communityId The ID of the community this library belongs to. Set to a negative number
     *                    if unspecified.
     * @param editingEnabled Whether the library items can be edited.
     *
     * @return A new instance of EdmodoLibraryFragment.
     */
    public static EdmodoLibraryFragment newInstance(int type, long groupId, long communityId,
                                                    boolean editingEnabled) {
        EdmodoLibraryFragment instance = new EdmodoLibraryFragment();
        Bundle args = new Bundle();
        // Only this factory writes group and community ids. The other factories leave them out, so
        // onCreate keeps their -1 defaults.
        args.putInt("library_type", type);
        args.putLong("group_id", groupId);
        args.putLong("community_id", communityId);
        args.putBoolean("editing_enabled", editingEnabled);
        instance.setArguments(args);

        return instance;
    }

    public EdmodoLibraryFragment() {
        // The same defaults are set in the field declarations; onCreate then overwrites them from
        // the arguments and the saved state. The adapter and stack exist from construction on.
        mType = -1;
        mGroupId = -1;
        mCommunityId = -1;
        mAdapter = new LibraryItemsAdapter(this);
        mShareIntentHandled = false;
        mParentIdStack = new ArrayList<>();
    }

    /**
     * When attaching files in the my library section, Currently there is no notion to group.
     */
    public static EdmodoLibraryFragment newInstance() {
        EdmodoLibraryFragment instance = new EdmodoLibraryFragment();
        Bundle args = new Bundle();
        // Attach mode: there are no group or community ids and editing is off. Long-press edit
        // options need editing on, and toggleFloatingActionMenu hides the menu for this mode.
        args.putInt("library_type", TYPE_ATTACH_LIBRARY_ITEM);
        args.putBoolean("editing_enabled", false);
        instance.setArguments(args);

        return instance;
    }

    public static EdmodoLibraryFragment newInstance(EdmodoLibraryItem itemToMove) {
        Bundle args = new Bundle();
        // Move mode: the item travels as a parcelable that onCreate reads back. The list then uses
        // the folder-only request, and the options menu gains the move action.
        args.putInt("library_type", TYPE_MOVE_TO_FOLDER);
        args.putParcelable("library_item", itemToMove);
        args.putBoolean("editing_enabled", false);

        EdmodoLibraryFragment instance = new EdmodoLibraryFragment();
        instance.setArguments(args);

        return instance;
    }

    public static EdmodoLibraryFragment newInstance(Intent intent) {
        EdmodoLibraryFragment instance = new EdmodoLibraryFragment();

        Bundle args = new Bundle();
        // Share mode is the plain editable library, with the incoming intent stored for
        // handleShareIntent to process once the view exists.
        args.putInt("library_type", TYPE_LIBRARY);
        args.putBoolean("editing_enabled", true);
        args.putParcelable("intent", intent);
        instance.setArguments(args);

        return instance;
    }

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Lifecycle
    // --------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A missing type becomes -1, which each switch on mType treats through its default path or
        // skips.
        mType = args.getInt("library_type", -1);
        mEditingEnabled = args.getBoolean("editing_enabled");

        if (args.containsKey("group_id")) {
            mGroupId = args.getLong("group_id", -1);
        }

        if (args.containsKey("community_id")) {
            mCommunityId = args.getLong("community_id", -1);
        }

        if (args.containsKey("library_item")) {
            mItemToMove = args.getParcelable("library_item");
        }

        if (args.containsKey("intent")) {
            mShareIntent = args.getParcelable("intent");
        }

        // Restoring the handled flag keeps a share intent from uploading again after recreation.
        // The restored stack replaces the empty one created in the constructor.
        if (savedInstanceState != null) {
            mShareIntentHandled = savedInstanceState.getBoolean(KEY_SHARE_INTENT_HANDLED);
            mParentIdStack = TypeUtil.toLongList(savedInstanceState.getLongArray("parent_id_stack"));
        }

        // Type 9 marks the "go back" entry shown inside sub-folders.
        mUpOneLevelItem = new EdmodoLibraryItem(0, getString(R.string.go_back), null, null, -1, 9, 0);

        // Without this call onCreateOptionsMenu is not invoked, and move mode would never show its
        // move action.
        setHasOptionsMenu(true);
        // On first creation this makes the root the current folder. After a restore it does
        // nothing, because the saved stack already holds the root id and duplicates are refused.
        addToParentIdStack(ID_ROOT_FOLDER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId, so the list view and the floating
        // menu can be looked up once this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                // Taps only act on library items whose adapter view type is 1; rows of any other
                // view type ignore them.
                if (item instanceof EdmodoLibraryItem
                        && mAdapter.getItemViewType(position) == 1) {
                    onLibraryItemClick((EdmodoLibraryItem) item);
                }
            }
        });

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                boolean handled = false;
                Object item = mAdapter.getItem(position);
                if (item instanceof EdmodoLibraryItem) {
                    EdmodoLibraryItem libraryItemObject = (EdmodoLibraryItem) item;
                    // The item dialog opens only when shouldDisplayEditOptions allows it.
                    // Otherwise false is returned, so the long press counts as unhandled.
                    if (shouldDisplayEditOptions(position, libraryItemObject)) {
                        EdmodoLibraryItemDialog
                                .newInstance(libraryItemObject)
                                .show(getFragmentManager(), EdmodoLibraryItemDialog.TAG);
                        handled = true;
                    }
                }
                return handled;
            }
        });

        // The menu must be found before initFloatingActionMenu and toggleFloatingActionMenu use
        // it. The share intent is handled last because its upload path calls showNormalView, which
        // toggles this menu.
        mFloatingActionMenu = (FloatingActionMenu) view.findViewById(R.id.floating_action_menu);
        initFloatingActionMenu(view);
        toggleFloatingActionMenu();
        handleShareIntent();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity becomes the click listener only if it implements the interface.
        // Otherwise taps on file items fall back to showing the attachment directly.
        if (context instanceof EdmodoLibraryItemClickListener) {
            mItemClickListener = (EdmodoLibraryItemClickListener) context;
        } else {
            mItemClickListener = null;
        }
    }

    @Override
    protected boolean isRetained() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The camera path is read back here so onCameraResult can crop the captured file after the
        // fragment has been recreated.
        if (savedInstanceState != null) {
            mCameraResultFilePath = savedInstanceState.getString(STATE_CAMERA_RESULT_FILE_PATH);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Only move mode adds menu items; the move action they contain is handled in
        // onOptionsItemSelected.
        switch (mType) {
            case TYPE_MOVE_TO_FOLDER:
                inflater.inflate(MENU_ID_MOVE_ITEM, menu);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.mnu_move:
                moveLibraryItem();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_CAMERA_RESULT_FILE_PATH, mCameraResultFilePath);
        outState.putBoolean(KEY_SHARE_INTENT_HANDLED, mShareIntentHandled);
        // The stack is flattened to a long array for the bundle, and onCreate converts it back to
        // a list in the same order.
        outState.putLongArray("parent_id_stack", TypeUtil.toLongArray(mParentIdStack));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes must match the ones passed to startActivityForResult in this class.
        switch (requestCode) {
            case Code.LIBRARY_TAKE_PICTURE:
                onCameraResult(resultCode);
                break;
            case Code.LIBRARY_CROP_WINDOW:
                onCropWindowResult(resultCode, data);
                break;
            case Code.LIBRARY_ADD_GALLERY_ITEM:
                onGalleryResult(resultCode, data);
                break;
            case Code.LIBRARY_ADD_FILE:
                onFilePickerResult(resultCode, data);
                break;
            case Code.LIBRARY_DISPLAY_ITEM_DETAILS:
                // Any return from the details screen reloads the current folder, whatever the
                // result code.
                refreshData();
                break;
            case Code.LIBRARY_MOVE_TO_FOLDER:
                // Reads the item that moveLibraryItem puts in the result under the same
                // "library_item" key.
                onMoveToFolderResult(resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Public API
    // --------------------------------------------------------------------------------------------

    // SimpleDialogFragment.OnSimpleDialogFragmentClickListener
    // --------------------------------------------------------------------------------------------
    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {
        switch (id) {
            case CONFIRM_RETRY_UPLOAD:
                // The retry dialog carries the failed upload item in its args. It is uploaded
                // again with the folder id it was created with, not the folder that is open now.
                LibraryUploadItem uploadItem = args.getParcelable("upload_item_data");
                uploadItem(uploadItem);
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {}

    @Override
    public void onNeutralButtonClicked(DialogFragmentFactory.DialogId id, Bundle args) {}


    // CreateFolderDialog.CreateFolderListener
    // --------------------------------------------------------------------------------------------
    @Override
    public void onCreateFolderSuccessful() {
        // Reloads the current folder so the new folder shows up in the list.
        refreshData();
    }


    // LibraryItemsAdapter.LibraryItemsAdapterListener
    // --------------------------------------------------------------------------------------------
    @Override
    public void onUploadRetryButtonClick(LibraryUploadItem uploadItem) {
        // A retry reuses the same adapter row: success removes it in createFileLibraryItem, and
        // failure sets its status again.
        uploadItem(uploadItem);
    }


    public void deleteItem(EdmodoLibraryItem item) {
        // The adapter is not edited here. After the server confirms the delete, the whole current
        // folder is reloaded; a failed delete leaves the list as it was.
        new DeleteLibraryItemRequest(item.getId(), new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                ToastUtil.showShort(R.string.item_deleted);
                refreshData();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Error deleting library item.", error);
            }
        }).addToQueue();
    }

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Overrides: PagedRequestFragment<EdmodoLibraryItem>
    // --------------------------------------------------------------------------------------------
    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean shouldShowNoDataView() {
        // The empty case is handled instead by onInitialDataDownloaded and onSavedDataRestored,
        // which call showNoDataView themselves.
        return false;
    }

    @Override
    protected void showNormalView() {
        // Each of the four view-state overrides calls toggleFloatingActionMenu again after the
        // base class switches state, so the menu follows the mode rules in every state.
        super.showNormalView();
        toggleFloatingActionMenu();
    }

    @Override
    protected void showNoDataView() {
        super.showNoDataView();
        toggleFloatingActionMenu();
    }

    @Override
    protected void showErrorView() {
        super.showErrorView();
        toggleFloatingActionMenu();
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        toggleFloatingActionMenu();
    }

    @Override
    protected void onInitialDataDownloaded(List<EdmodoLibraryItem> data) {
        // The go-back row is added before the empty check, so inside a sub-folder the list always
        // has at least one row. The no-data view therefore shows only at the root.
        addUpOneLevelItem(data);
        mAdapter.set(data);
        if (data.isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    protected void onMoreDataDownloaded(List<EdmodoLibraryItem> data) {
        // Later pages are appended without a go-back row, which belongs only at the top of the
        // first page.
        mAdapter.addAll(data);
    }

    @Override
    protected void onSavedDataRestored(List<EdmodoLibraryItem> allData) {
        // Restored data gets the same go-back handling. The contains check in addUpOneLevelItem
        // skips the insert when the list already holds that exact row.
        addUpOneLevelItem(allData);
        mAdapter.set(allData);
        if (allData.isEmpty()) {
            showNoDataView();
        }
    }

    @Override
    protected int getNoDataStringResId() {
        return R.string.no_library_items;
    }

    @Override
    protected EdmodoRequest<List<EdmodoLibraryItem>> getInitialNetworkRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page) {
        // Move mode asks only by folder. Group mode and premium organization mode add an owner
        // kind and id. Every other mode, including -1, asks by folder and current user type.
        // Example: in group mode with group 42 and folder 7 on top of the stack, page 1 becomes a
        // request for folder 7, the user type, owner kind "group" and id 42.
        long folderId = getCurrentFolderId();

        int userType = Session.getCurrentUserType();
        return mType == TYPE_MOVE_TO_FOLDER
                ? new LibraryItemsRequest(callback, page, folderId)
                : mType == TYPE_GROUP
                ? new LibraryItemsRequest(callback, page, folderId, userType, "group", mGroupId)
                : mType == TYPE_PREMIUM_ORGANIZATION
                ? new LibraryItemsRequest(callback, page, folderId, userType, "publisher", mCommunityId)
                : new LibraryItemsRequest(callback, page, folderId, userType);
    }

    @Override
    protected EdmodoRequest<List<EdmodoLibraryItem>> getMoreNetworkRequest(
            NetworkCallbackWithHeaders<List<EdmodoLibraryItem>> callback, int page) {
        // Builds the same request as getInitialNetworkRequest for the given page, so later pages
        // keep the current folder and filters. The two methods must be changed together.
        long folderId = getCurrentFolderId();

        int userType = Session.getCurrentUserType();
        return mType == TYPE_MOVE_TO_FOLDER
                ? new LibraryItemsRequest(callback, page, folderId)
                : mType == TYPE_GROUP
                ? new LibraryItemsRequest(callback, page, folderId, userType, "group", mGroupId)
                : mType == TYPE_PREMIUM_ORGANIZATION
                ? new LibraryItemsRequest(callback, page, folderId, userType, "publisher", mCommunityId)
                : new LibraryItemsRequest(callback, page, folderId, userType);
    }

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Private Methods
    // --------------------------------------------------------------------------------------------

    private void initFloatingActionMenu(View view) {
        // Touching outside the expanded menu collapses it.
        mFloatingActionMenu.setClosedOnTouchOutside(true);

        // Group libraries only offer folder creation from the menu button.
        if (mType == TYPE_GROUP) {
            // With its sub-buttons removed, the main menu button itself opens the create-folder
            // dialog.
            mFloatingActionMenu.removeAllMenuButtons();
            mFloatingActionMenu.setOnMenuButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayCreateFolderDialog();
                }
            });

        } else {
            FloatingActionButton createFolderFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_create_folder);
            createFolderFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each sub-button closes the menu with animation first and then starts its
                    // action.
                    mFloatingActionMenu.close(true);
                    displayCreateFolderDialog();
                }
            });

            FloatingActionButton addFileFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_add_file);
            addFileFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);

                    // Without read permission, the action is parked in the permission callback and
                    // runs only once the grant arrives. With permission, it runs at once. The
                    // gallery and camera buttons follow the same pattern.
                    if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                onAddFileClick();
                            }
                        });
                        requestReadExternalStoragePermission();
                    } else {
                        onAddFileClick();
                    }
                }
            });

            FloatingActionButton addLinkFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_add_link);
            addLinkFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);
                    showAddLinkDialog(null);
                }
            });

            FloatingActionButton chooseFromGalleryFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_choose_from_gallery);
            chooseFromGalleryFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);
                    if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                onChooseFromGalleryClick();
                            }
                        });
                        requestReadExternalStoragePermission();
                    } else {
                        onChooseFromGalleryClick();
                    }
                }
            });

            FloatingActionButton useCameraFloatingActionButton = (FloatingActionButton) view.findViewById(R.id.fab_use_camera);
            useCameraFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFloatingActionMenu.close(true);
                    // A device with no camera gets the not-found dialog instead, and no permission
                    // is requested.
                    if (DeviceUtil.hasCamera()) {
                        if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            setPermissionCallback(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    onUseCameraClick();
                                }
                            });
                            requestReadExternalStoragePermission();
                        } else {
                            onUseCameraClick();
                        }
                    } else {
                        DialogFragmentFactory.showCameraNotFoundDialog(getActivity());
                    }
                }
            });
        }
    }

    private void onAddFileClick() {
        // The picked file comes back through onActivityResult under LIBRARY_ADD_FILE and is queued
        // by onFilePickerResult.
        startActivityForResult(ActivityUtil.createFilePickerIntent(), Code.LIBRARY_ADD_FILE);
    }

    private void onChooseFromGalleryClick() {
        // ACTION_PICK limited to images. The picked URI comes back through onGalleryResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, Code.LIBRARY_ADD_GALLERY_ITEM);
    }

    private void onUseCameraClick() {
        File file = CameraUtil.createOutputFile(getString(com.edmodo.cropper.R.string.app_name));
        // The path is stored before the camera starts, so onCameraResult knows which file to hand
        // to the crop screen.
        mCameraResultFilePath = file.getAbsolutePath();

        Intent intent = CameraUtil.createImageCaptureIntent(getActivity(), file);
        startActivityForResult(intent, Code.LIBRARY_TAKE_PICTURE);
    }

    private void toggleFloatingActionMenu() {
        // Plain library mode always shows the menu. Group mode shows it only when editing is on
        // and the user is not a student. Every other mode, including attach and move, hides it.
        switch (mType) {
            case TYPE_LIBRARY:
                showFloatingActionMenu();
                break;
            case TYPE_GROUP:
                // User type 2 cannot add to a group library.
                if (!mEditingEnabled || Session.getCurrentUserType() == User.TYPE_STUDENT) {
                    hideFloatingActionMenu();
                } else {
                    showFloatingActionMenu();
                }
                break;
            default:
                hideFloatingActionMenu();
                break;
        }
    }

    private void showFloatingActionMenu() {
        mFloatingActionMenu.setVisibility(View.VISIBLE);
    }

    private void hideFloatingActionMenu() {
        mFloatingActionMenu.setVisibility(View.GONE);
    }

    private boolean shouldDisplayEditOptions(int position, EdmodoLibraryItem libraryItem) {
        boolean value = false;
        // Edit options need editing on, any mode other than move, a row of view type 1 and an item
        // type other than 9. After that, a "user" owner must match the signed-in user id, a
        // "group" owner is allowed, and any other owner type is logged and refused. Example: an
        // item owned by user 15 returns true for user 15 and false for user 16.
        if (mEditingEnabled && mType != TYPE_MOVE_TO_FOLDER
                && mAdapter.getItemViewType(position) == 1) {
            if (libraryItem.getType() != 9) {
                String type = libraryItem.getOwnerType();
                switch (type) {
                    case "user":
                        value = libraryItem.getOwnerId() == Session.getCurrentUserId();
                        break;
                    case "group":
                        value = mEditingEnabled;
                        break;
                    default:
                        LogUtil.w(EdmodoLibraryFragment.class, "Unrecognized owner-type check : " + type);
                        break;
                }
            }
        }

        return value;
    }

    private void displayCreateFolderDialog() {
        CreateFolderDialog dialog;
        // Group mode passes the mode and group id to the dialog instead of a folder id. Other
        // modes create the folder inside the folder on top of the stack.
        switch (mType) {
            case TYPE_GROUP:
                dialog = CreateFolderDialog.newInstance(mType, mGroupId);
                break;
            default:
                dialog = CreateFolderDialog.newInstance(getCurrentFolderId());
                break;
        }

        dialog.setListener(this);
        dialog.showAllowingStateLoss(getFragmentManager());
    }

    private void showAddLinkDialog(String link) {
        // The link is added to the current folder. A null link opens the dialog without one, while
        // the share path passes the shared text.
        DialogFragment frag = AddLinkToLibraryDialog.newInstance(getCurrentFolderId(), link);
        frag.show(getFragmentManager(), "addLink");
    }

    /**
     * Runs only once per share intent. ACTION_SEND and ACTION_SEND_MULTIPLE both set the handled
     * flag, so neither branch runs again on a later onCreateView.
     */
    private void handleShareIntent() {
        if (mShareIntent != null && !mShareIntentHandled) {
            boolean isSendIntent = Intent.ACTION_SEND.equals(mShareIntent.getAction());
            // For this type, the URI is read from the clip data, and only on API levels above
            // ICE_CREAM_SANDWICH_MR1 with at least one clip item. Otherwise a toast explains the
            // limitation.
            if (isSendIntent && mShareIntent.getType().contains("application/vnd")) { //then the file would be coming from an external app
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && mShareIntent.getClipData().getItemCount() > 0) {
                    uploadSharedFile(mShareIntent.getClipData().getItemAt(0).getUri());
                } else {
                    ToastUtil.showShort(Edmodo.getInstance().getString(R.string.sharing_file_type_is_supported_on_jellybean_and_above));
                }
            } else if (isSendIntent) {
                if (mShareIntent.getType().contains("text")) { // then the intent is link being shared from an external app
                    CharSequence intentLink = mShareIntent.getCharSequenceExtra(Intent.EXTRA_TEXT);

                    LogUtil.d(EdmodoLibraryFragment.class, "Share intent link : " + intentLink);

                    showAddLinkDialog(intentLink.toString());
                } else {
                    // Other SEND types read the stream URI from the extras. uploadSharedFile
                    // reports a null URI with a toast and a log line.
                    Uri dataUri = (Uri) mShareIntent.getExtras().get(Intent.EXTRA_STREAM);
                    uploadSharedFile(dataUri);
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(mShareIntent.getAction())) { // multiple files coming from external app
                ArrayList<Uri> dataUris = mShareIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (dataUris != null) {
                    // Only the multiple-file path waits for read permission before queuing; the
                    // single-file paths queue at once.
                    if (!PermissionsUtil.hasPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        setPermissionCallback(new PermissionCallback() {
                            @Override
                            public void onPermissionGranted() {
                                queueSharedFilesToUpload(dataUris);
                            }
                        });
                        requestReadExternalStoragePermission();

                    } else {
                        queueSharedFilesToUpload(dataUris);
                    }
                } else {
                    ToastUtil.showShort(R.string.could_not_find_file_to_upload);
                    LogUtil.e(EdmodoLibraryFragment.class, "Share intent Uri is null; aborting file upload.");
                }
            }

            // The flag is set right after dispatch, even while a permission grant is still
            // pending. Any other action leaves it false, so such an intent is checked again on
            // each onCreateView but does nothing.
            if (isSendIntent || Intent.ACTION_SEND_MULTIPLE.equals(mShareIntent.getAction())) {
                mShareIntentHandled = true;
            }
        }
    }

    private void queueSharedFilesToUpload(ArrayList<Uri> dataUris) {
        // Each URI becomes its own adapter row and upload, so three shared files start three
        // separate uploads that succeed or fail on their own.
        for (Uri uniqueUri : dataUris) {
            queueFileToUpload(uniqueUri);
        }
    }

    private void uploadSharedFile(Uri dataUri) {
        // A null URI is rejected here, before any adapter row is added.
        if (dataUri != null) {
            queueFileToUpload(dataUri);
        } else {
            ToastUtil.showShort(R.string.could_not_find_file_to_upload);
            LogUtil.e(EdmodoLibraryFragment.class, "Share intent Uri is null; aborting file upload.");
        }
    }

    private void onLibraryItemClick(final EdmodoLibraryItem item) {
        // Type 0 opens as a folder. Types 1 to 6 go to the host listener or are shown directly.
        // Types 7 and 8 are resolved through their wrapped content. Any other type does nothing.
        switch (item.getType()) {
            case 9:
                onUpOneLevelItemClicked();
                break;
            case 0:
                onFolderClicked(item.getId());
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // Without a host listener, AttachmentUtil shows the item directly.
                if (mItemClickListener != null) {
                    mItemClickListener.onEdmodoLibraryItemClicked(item);
                } else {
                    AttachmentUtil.show(getActivity(), item, 1);
                }
                break;
            case 7:
            case 8:
                // Shared items wrap another library item as their content.
                EdmodoLibraryItem libraryItemObject = (EdmodoLibraryItem) item.getContent();
                // A wrapped folder opens by the inner item's id, not the wrapper's. Wrapped files
                // pass the outer item to the host listener, but when shown directly the inner item
                // is fetched first. Other inner types are ignored.
                switch (libraryItemObject.getType()) {
                    case 0:
                        onFolderClicked(libraryItemObject.getId());
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if (mItemClickListener != null) {
                            mItemClickListener.onEdmodoLibraryItemClicked(item);
                        } else {
                            downloadAndShowSharedItem(item);
                        }
                        break;
                }
                break;
        }
    }

    private void onUpOneLevelItemClicked() {
        // Pops the current folder and reloads its parent. The root is not popped, because the
        // go-back row only appears below it.
        removeLastParentId();
        refreshData();
    }

    private void onFolderClicked(long parentId) {
        // Pushes the folder and reloads it. If the id is already on the stack, the push is skipped
        // and the reload just refreshes the current top.
        addToParentIdStack(parentId);
        refreshData();
    }

    private void downloadAndShowSharedItem(EdmodoLibraryItem item) {
        Attachable content = item.getContent();
        // Works only while the fragment is attached and the content has a long id. The inner item
        // is fetched by that id and then shown, while the loading toast appears at once as the
        // request runs.
        if (isAdded() && content instanceof LongIdentifiable) {
            new LibraryItemRequest(((LongIdentifiable) content).getId(), new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem item) {
                    AttachmentUtil.show(getActivity(), item, 1);
                }

                @Override
                public void onError(NetworkError error) {
                    ToastUtil.showShort(R.string.error_general);
                }
            }).addToQueue();
            ToastUtil.showLong(R.string.loading);
        }
    }

    private void onCameraResult(int resultCode) {
        // Only a successful capture goes on to cropping. The stored path is cleared either way, so
        // a later result cannot reuse an old file.
        if (resultCode == Activity.RESULT_OK) {
            startCropWindow(mCameraResultFilePath);
        }
        mCameraResultFilePath = null;
    }

    private void startCropWindow(String filePath) {
        // The cropped image comes back under LIBRARY_CROP_WINDOW, and onCropWindowResult queues
        // its URI for upload.
        Intent intent = CameraResultCropWindowActivity.createIntent(getActivity(), filePath);
        startActivityForResult(intent, Code.LIBRARY_CROP_WINDOW);
    }

    private void onFilePickerResult(int resultCode, Intent data) {
        // A cancelled pick does nothing. A successful one queues the returned URI as an upload
        // row.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            queueFileToUpload(uri);
        }
    }

    private void onMoveToFolderResult(int resultCode, Intent data) {
        // The moved item is dropped from the adapter at once, then the folder is reloaded from the
        // server so the list matches it.
        if (resultCode == Activity.RESULT_OK && data != null) {
            EdmodoLibraryItem libraryItem = data.getParcelableExtra("library_item");
            mAdapter.removeLibraryItem(libraryItem);
            mAdapter.notifyDataSetChanged();
            refreshData();
        }
    }

    private void onCropWindowResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Uri croppedImageUri = data.getData();
            queueFileToUpload(croppedImageUri);
        }
    }

    private void onGalleryResult(int resultCode, Intent data) {
        // The gallery URI is turned into a local file when needed and uploaded through a file URI.
        // If no file can be made, the pick is dropped without a message.
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImageUri = data.getData();
            File selectedImageFile = GalleryUtil.createFileIfNecessary(selectedImageUri);

            if (selectedImageFile != null) {
                Uri fileUri = Uri.fromFile(selectedImageFile);
                queueFileToUpload(fileUri);
            }
        }
    }

    private void queueFileToUpload(Uri uri) {
        // The upload item takes the current folder id now, so leaving the folder before the upload
        // ends still files it where it was queued. A null display name or a size of zero is
        // rejected with a toast. showNormalView brings the new row into view even if the no-data
        // view was showing.
        final LibraryUploadItem item = new LibraryUploadItem(uri, getCurrentFolderId());

        if (item.getDisplayName() != null && item.getFileSize() != 0) {
            mAdapter.addUploadItem(item);
            uploadItem(item);
            showNormalView();
        } else {
            ToastUtil.showShort(R.string.could_not_find_file_to_upload);
        }
    }

    private void uploadItem(final LibraryUploadItem libraryUploadItem) {
        // First step of the upload chain. On success, the media type of the original file name
        // decides whether a thumbnail step comes next. On failure, onCreateItemFailure sets the
        // row's status so it can be retried.
        UploadUtil.uploadToS3(getActivity(), libraryUploadItem.getUri(), new UploadUtil.S3UploadListener() {
            @Override
            public void onS3UploadIdGenerated(String uploadId) {}

            @Override
            public void onS3UploadSuccess(UploadedFile uploadedFile, String path) {
                int mediaType = FileUtil.getMediaTypeFromFileExtension(uploadedFile.getOriginalFilename());
                // Media type 3 gets a thumbnail uploaded before the item is created.
                if (mediaType == 3) {
                    uploadThumbnail(libraryUploadItem, uploadedFile);
                } else {
                    createFileLibraryItem(libraryUploadItem, uploadedFile.getS3Filename(), null);
                }
            }

            @Override
            public void onS3UploadFailure(String uploadId) {
                onCreateItemFailure(libraryUploadItem);
            }
        });
    }

    private void uploadThumbnail(final LibraryUploadItem libraryUploadItem, UploadedFile uploadedFile) {
        // Second step, used only for media type 3. Both the file name and the thumbnail URL come
        // from the object passed to this success callback, and a failure goes to the same retry
        // handling.
        UploadUtil.uploadThumbnailToS3(uploadedFile, new UploadUtil.S3UploadListener() {
            @Override
            public void onS3UploadIdGenerated(String uploadId) {}

            @Override
            public void onS3UploadSuccess(UploadedFile uploadedFile, String path) {
                createFileLibraryItem(libraryUploadItem, uploadedFile.getS3Filename(), uploadedFile.getThumbUrl());
            }

            @Override
            public void onS3UploadFailure(String uploadId) {
                onCreateItemFailure(libraryUploadItem);
            }
        });
    }

    private void createFileLibraryItem(final LibraryUploadItem uploadItem, String s3FileName, String thumbUrl) {
        // Final step: the item is created in the folder stored on the upload item, with type 1 and
        // file content built from the display name, storage file name and size. On success the
        // placeholder row is swapped for the created item without a full reload. On error the
        // row's status is set for retry.
        long folderId = uploadItem.getFolderId();
        com.edmodo.androidlibrary.datastructure.File content = new com.edmodo.androidlibrary.datastructure.File(uploadItem.getDisplayName(), s3FileName, uploadItem.getFileSize());
        if (thumbUrl != null) {
            content.setThumbUrl(thumbUrl);
        }

        EdmodoLibraryItem item = new EdmodoLibraryItem(folderId, 1, content);

        new CreateLibraryItemRequest(item, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem item) {
                ToastUtil.showLong(R.string.x_uploaded, uploadItem.getDisplayName());
                mAdapter.removeUploadItem(uploadItem);
                mAdapter.addLibraryItem(item);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(NetworkError error) {
                onCreateItemFailure(uploadItem);
            }
        }).addToQueue();
    }

    private void onCreateItemFailure(LibraryUploadItem uploadItem) {
        // Sets status 1 on the upload row and redraws the list so the adapter shows the new
        // status.
        uploadItem.setStatus(1);
        mAdapter.notifyDataSetChanged();
    }

    private void moveLibraryItem() {
        // The parent id is set to the folder on top of the stack when the move action is pressed.
        // On success the host activity finishes with RESULT_OK and the item under "library_item".
        // If the fragment is detached by then, only the toast shows.
        mItemToMove.setParentId(getCurrentFolderId());

        new UpdateLibraryItem(mItemToMove, new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                ToastUtil.showShort(R.string.item_moved_to_folder);
                if (isAdded()) {
                    Intent data = new Intent();
                    data.putExtra("library_item", mItemToMove);

                    Activity activity = getActivity();
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(CLASS, "Error moving library item.", error);
            }
        }).addToQueue();
    }

    private void requestReadExternalStoragePermission() {
        // Asks for read permission with an explanatory message. The PermissionCallback set just
        // before each call holds the action to run once permission is granted.
        PermissionsUtil.checkAndRequestPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.read_external_storage_permission_message);
    }

    private void addToParentIdStack(long id) {
        // Refuses ids already present, so each id appears at most once. Example: with [-1, 7] on
        // the stack, pushing 7 again leaves [-1, 7].
        if (!mParentIdStack.contains(id)) {
            mParentIdStack.add(id);
        }
    }

    private void removeLastParentId() {
        // Ignores an empty stack instead of throwing; getCurrentFolderId restores the root
        // afterwards.
        if (!mParentIdStack.isEmpty()) {
            mParentIdStack.remove(mParentIdStack.size() - 1);
        }
    }

    private long getCurrentFolderId() {
        // An empty stack gets the root pushed back, so a folder id is always returned. For [-1, 7,
        // 12] the result is 12.
        if (mParentIdStack.isEmpty()) {
            addToParentIdStack(ID_ROOT_FOLDER);
        }

        return mParentIdStack.get(mParentIdStack.size() - 1);
    }

    private void addUpOneLevelItem(List<EdmodoLibraryItem> data) {
        // Adds a go-back row only below the root and only once, placing it as the first row of the
        // first page.
        if (getCurrentFolderId() != ID_ROOT_FOLDER && !data.contains(mUpOneLevelItem)) {
            data.add(0, mUpOneLevelItem);
        }
    }

    // endregion


    // --------------------------------------------------------------------------------------------
    // region Interfaces
    // --------------------------------------------------------------------------------------------
    public interface EdmodoLibraryItemClickListener {
        /**
         * A host activity implements this to take over taps on file-type items. onAttach picks it
         * up, and without it items are shown directly.
         */
        void onEdmodoLibraryItemClicked(EdmodoLibraryItem item);
    }
    // endregion
}
