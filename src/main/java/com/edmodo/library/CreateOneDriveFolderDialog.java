/*
 * Dialog that asks for a folder name and creates a folder through CreateOneDriveFolderRequest. The
 * folder goes to the top level when no parent id was given, and inside the given parent otherwise.
 * The parent id comes from the arguments on first creation and from saved state afterwards, so it
 * survives recreation. The host activity must implement CreateOneDriveFolderDialogListener and is
 * told on success, after which the dialog closes; a failure shows a toast and leaves the dialog
 * open.
 */
package com.edmodo.library;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.InputTextWatcher;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CreateOneDriveFolderRequest;
import com.seltadex.edmodo.R;

public class CreateOneDriveFolderDialog extends BaseDialogFragment {

    public interface CreateOneDriveFolderDialogListener {
        void onCreateFolderSuccess();
    }

    /**
     * The same key is used for both the arguments and the saved state.
     */
    private static final String KEY_PARENT_ID = "parent_id";
    /**
     * Reuses the library folder dialog's layout, which provides edittext_folder_name.
     */
    private static final int LAYOUT_ID = R.layout.create_folder_dialog;

    private EditText mFolderNameEditText;
    private CreateOneDriveFolderDialogListener mCallback;

    // Arguments
    private String mParentId;

    public static CreateOneDriveFolderDialog newInstance(String parentId) {
        Bundle args = new Bundle();
        args.putString(KEY_PARENT_ID, parentId);

        CreateOneDriveFolderDialog dialog = new CreateOneDriveFolderDialog();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null state means first creation. After recreation the arguments are ignored in favor
        // of the value that onSaveInstanceState wrote under the same key.
        if (savedInstanceState == null) {
            mParentId = getArguments().getString(KEY_PARENT_ID);
        }
        else {
            mParentId = savedInstanceState.getString(KEY_PARENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mFolderNameEditText = (EditText) v.findViewById(R.id.edittext_folder_name);

        InputTextWatcher watcher = new InputTextWatcher(mPositiveButton);
        watcher.register(mFolderNameEditText);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PARENT_ID, mParentId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time when the host lacks the listener, so the success callback can call
        // mCallback without a null check.
        try {
            mCallback = (CreateOneDriveFolderDialogListener) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CreateOneDriveFolderDialogListener");
        }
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
        // A raw NetworkCallback, so the response arrives as an Object and is not read.
        NetworkCallback callback = new NetworkCallback() {
            @Override
            public void onSuccess(Object response) {
                mCallback.onCreateFolderSuccess();
                dismiss();
            }

            @Override
            public void onError(NetworkError error) {
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(getClass(), "Unable to create OneDrive folder.",
                        error);
            }
        };
        String folderName = mFolderNameEditText.getText().toString();

        // A null parent id, passed in as a null argument, selects the constructor without a
        // parent.
        if (mParentId == null) {
            new CreateOneDriveFolderRequest(folderName, callback).addToQueue();
        }
        else {
            new CreateOneDriveFolderRequest(mParentId,
                    folderName,
                    callback).addToQueue();
        }
    }
}
