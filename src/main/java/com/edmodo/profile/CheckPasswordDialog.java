/*
 * Dialog that asks the signed-in user for their password, checks it with a CheckPasswordRequest,
 * and on success tells the host through CheckPasswordDialogListener and closes. Students are
 * checked by username and every other user type by email, both read from Session. Any request
 * error leaves the dialog open with an incorrect-password toast.
 */
package com.edmodo.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.CheckPasswordRequest;
import com.seltadex.edmodo.R;

public class CheckPasswordDialog extends BaseDialogFragment {

    private static final int LAYOUT_ID = R.layout.check_password_dialog;

    /**
     * Taken from the hosting Context in onAttach; UploadAvatarHelper.verifyPassword shows this
     * dialog, so that Activity must implement the listener.
     */
    private CheckPasswordDialogListener mCallback;

    private EditText mPasswordEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mPasswordEditText = (EditText) v.findViewById(R.id.edittext_password);

        InputTextWatcher watcher = new InputTextWatcher(mPositiveButton);
        watcher.register(mPasswordEditText);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (CheckPasswordDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CheckPasswordDialogListener");
        }
    }

    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.please_verify_your_password);
    }

    @Override
    protected void onPositiveButtonClick() {
        // The button shows loading while the request runs and is reset first thing in both
        // callbacks.
        setPositiveButtonLoading(true);

        String username;
        if (Session.getCurrentUserType() == User.TYPE_STUDENT) {
            username = Session.getCurrentUsername();
        } else {
            username = Session.getCurrentUserEmail();
        }

        new CheckPasswordRequest(username, mPasswordEditText.getText().toString(),
                new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                setPositiveButtonLoading(false);
                mCallback.onPasswordVerified();
                dismiss();
            }

            @Override
            public void onError(NetworkError error) {
                setPositiveButtonLoading(false);
                ToastUtil.showShort(R.string.incorrect_password);
            }
        }).addToQueue();
    }

    public interface CheckPasswordDialogListener {
        void onPasswordVerified();
    }
}
