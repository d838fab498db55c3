/*
 * Dialog that asks for a folder name and creates the folder in the library. It either places the
 * folder under a parent folder or, for a group library, creates the folder and then shares it with
 * the group. Which path runs depends on the factory used: one stores a parent id, the other stores
 * a library type and an owner id. InputTextWatcher ties the create button to the name field. A
 * click sends one create request, plus a second shared-item request when the library type is 2.
 * Both paths end in onCreateSuccess, which closes the dialog and notifies listeners, or in
 * onCreateError, which keeps it open and shows the error on the name field.
 */
package com.edmodo.library;

import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItemType;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.app.model.datastructure.Folder;
import com.edmodo.androidlibrary.datastructure.library.EdmodoLibraryItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateLibraryItemRequest;
import com.edmodo.util.NetworkErrorUtil;
import com.seltadex.edmodo.R;

public class CreateFolderDialog extends BaseDialogFragment {
    private static final int LAYOUT_ID = R.layout.create_folder_dialog;
    /**
     * Tag passed to LogUtil when a request fails.
     */
    private static final Class CLASS = CreateFolderDialog.class;

    public interface CreateFolderListener {
        void onCreateFolderSuccessful();
    }

    /**
     * Posted on the {@link EventBus} once a folder is created.
     */
    public static final class CreateFolderSuccessEvent {
        public CreateFolderSuccessEvent() {
        }
    }

    /**
     * Set by the caller through setListener rather than taken from the host activity; it may be
     * null, and the success path then skips it.
     */
    private CreateFolderListener mListener;
    // Arguments
    private long mParentFolderId;
    private int mLibraryType;
    private long mOwnerId;
    // UI Components
    private EditText mNameEditText;

    /**
     * Leaves library_type and owner_id unset, so onCreateView reads them as -1 and the plain,
     * non-group path is taken.
     */
    public static CreateFolderDialog newInstance(long parentFolderId) {
        CreateFolderDialog dialog = new CreateFolderDialog();

        Bundle args = new Bundle();
        args.putLong("parent_id", parentFolderId);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Leaves parent_id unset, so onCreateView reads it as 0 through the Bundle default.
     */
    public static CreateFolderDialog newInstance(int libraryType, long ownerId) {
        CreateFolderDialog dialog = new CreateFolderDialog();

        Bundle args = new Bundle();
        args.putInt("library_type", libraryType);
        args.putLong("owner_id", ownerId);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =
                super.onCreateView(inflater, container, savedInstanceState);

        // Arguments are read here rather than in onCreate, so these fields hold their values only
        // once the view has been created.
        Bundle arguments = getArguments();
        mParentFolderId = arguments.getLong("parent_id");
        // -1 marks a missing library type or owner; only a library type of 2 changes the behavior.
        mLibraryType = arguments.getInt("library_type", -1);
        mOwnerId = arguments.getLong("owner_id", -1L);

        // UI Components
        mNameEditText = (EditText) v.findViewById(R.id.edittext_folder_name);

        InputTextWatcher watcher = new InputTextWatcher(mPositiveButton);
        watcher.register(mNameEditText);

        return v;
    }

    public void setListener(CreateFolderListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.create_folder);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(R.string.create);
    }

    @Override
    protected void onPositiveButtonClick() {
        NetworkCallback<EdmodoLibraryItem> callback;
        // On the group path, loading stays on across both requests and is turned off only in
        // onCreateSuccess or onCreateError.
        setPositiveButtonLoading(true);

        String folderName = mNameEditText.getText().toString();
        Folder folderContent = new Folder(folderName);

        // Type 0: folder
        EdmodoLibraryItem folderItem =
                new EdmodoLibraryItem(mParentFolderId,
                                      EdmodoLibraryItemType.Companion.getItemTypeString(0),
                                      folderContent,
                                      Session.getCurrentUserId(),
                                      "user");

        // Library type 2: group library, folder must also be shared with the group
        if (mLibraryType == 2) {
            // The first response carries the new folder's id, so the share request can only be
            // built inside this callback.
            callback = new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem response) {
                    createGroupFolder(response);
                }

                @Override
                public void onError(NetworkError error) {
                    onCreateError(error);
                }
            };
        } else {
            callback = new NetworkCallback<EdmodoLibraryItem>() {
                @Override
                public void onSuccess(EdmodoLibraryItem response) {
                    onCreateSuccess();
                }

                @Override
                public void onError(NetworkError error) {
                    onCreateError(error);
                }
            };
        }

        CreateLibraryItemRequest request =
                new CreateLibraryItemRequest(folderItem, callback);
        request.addToQueue();
    }

    /**
     * Second step of the group path: wraps the new folder in a shared item owned by the group and
     * creates that item as well. For example, with parent id 0 and owner id 42, a folder returned
     * with id 900 becomes shared content pointing at 900, placed under parent 0 and owned by group
     * 42.
     */
    private void createGroupFolder(EdmodoLibraryItem folderItem) {
        EdmodoLibraryItem sharedFolderContent =
                new EdmodoLibraryItem(folderItem.getId(),
                                      EdmodoLibraryItemType.Companion.getItemTypeString(0),
                                      mParentFolderId,
                                      mOwnerId,
                                      "group");
        // Type 7: shared item
        EdmodoLibraryItem libraryItem =
                new EdmodoLibraryItem(mParentFolderId,
                                      EdmodoLibraryItemType.Companion.getItemTypeString(7),
                                      sharedFolderContent,
                                      mOwnerId,
                                      "group");
        CreateLibraryItemRequest request =
                new CreateLibraryItemRequest(libraryItem,
                                             new NetworkCallback<EdmodoLibraryItem>() {
            @Override
            public void onSuccess(EdmodoLibraryItem response) {
                onCreateSuccess();
            }

            @Override
            public void onError(NetworkError error) {
                onCreateError(error);
            }
        });
        request.addToQueue();
    }

    /**
     * Reached from both the plain path and the share step. The listener is optional, but the event
     * is posted every time.
     */
    private void onCreateSuccess() {
        setPositiveButtonLoading(false);
        dismiss();
        ToastUtil.showShort(R.string.folder_successfully_created);
        if (mListener != null) {
            mListener.onCreateFolderSuccessful();
        }
        // The library's folder lists listen for this to reload.
        EventBus.post(new CreateFolderSuccessEvent());
    }

    /**
     * Both requests report their failures here, so a failed share step produces the same message
     * as a failed create.
     */
    private void onCreateError(NetworkError error) {
        setPositiveButtonLoading(false);
        LogUtil.e(CLASS, "Error creating folder.", error);
        // If folder already exists, show an error message on name EditText
        String errorMsg;
        int stringId;
        // A server response with the invalid-data code is shown as a duplicate name, and any other
        // failure gets the general message.
        if (NetworkErrorUtil.getErrorCode(error) == NetworkErrorUtil.INVALID_DATA_CODE) {
            stringId = R.string.folder_already_exists;
        } else {
            stringId = R.string.error_general;
        }
        // This uses getActivity(), so nothing is shown if the dialog is no longer attached when
        // the error arrives.
        if (getActivity() == null) {
            return;
        }
        errorMsg = getActivity().getString(stringId);
        mNameEditText.setError(errorMsg);
    }
}
