/*
 * Dialog that collects the current and a new password and hands both to the hosting Activity
 * through SavePasswordListener when the positive button is pressed. The host is cast to that
 * listener in onAttach. It later calls onPasswordUpdateSuccess to close the dialog, or
 * onDisplayCurrentPasswordError to flag the old password. A "show password" checkbox switches both
 * fields between masked and visible text, and its checked state is carried through
 * onSaveInstanceState back into onCreateView.
 */
package com.edmodo.profile;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.edmodo.BaseDialogFragment;
import com.edmodo.InputTextWatcher;
import com.seltadex.edmodo.R;

public class AccountSettingsDialog extends BaseDialogFragment {

    private static final int LAYOUT_ID = R.layout.account_settings_dialog;

    /**
     * Bundle key for the checkbox state, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String EXTRA_SHOW_PASSWORD = "show_password";

    public interface SavePasswordListener {
        void onSavePassword(String oldPassword, String newPassword);
    }

    private EditText mCurrentPassword;
    private EditText mNewPassword;

    private CheckBox mShowPassword;

    /**
     * Set in onAttach to the hosting Context itself and used by onPositiveButtonClick to deliver
     * both passwords.
     */
    private SavePasswordListener mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mCurrentPassword = (EditText) v.findViewById(R.id.current_password);
        mNewPassword = (EditText) v.findViewById(R.id.new_password);

        mShowPassword = (CheckBox) v.findViewById(R.id.show_password);
        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNewPasswordInputType();
            }
        });

        // Restore the "show password" state, since onClick is not called for a restored checkbox.
        if (savedInstanceState != null) {
            boolean isChecked = savedInstanceState.getBoolean(EXTRA_SHOW_PASSWORD);
            mShowPassword.setChecked(isChecked);
            updateNewPasswordInputType();
        }

        InputTextWatcher watcher = new InputTextWatcher(mPositiveButton);
        watcher.register(mCurrentPassword, 5);
        watcher.register(mNewPassword, 5);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement SavePasswordListener fails here at attach time with a
            // message naming it, rather than later on the first save.
            mCallback = (SavePasswordListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement SavePasswordListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the checkbox directly, so this relies on onCreateView having run and set
        // mShowPassword.
        outState.putBoolean(EXTRA_SHOW_PASSWORD, mShowPassword.isChecked());
    }

    // ---------------------------------------------------------------------------------------------
    // Public Methods
    // ---------------------------------------------------------------------------------------------
    public void onPasswordUpdateSuccess() {
        // onPositiveButtonClick does not call dismiss, so the dialog stays open until the host
        // reports a successful update through this method.
        dismiss();
    }

    public void onDisplayCurrentPasswordError() {
        // Skips the error when the views were never created, since mCurrentPassword is only
        // assigned in onCreateView.
        if (mCurrentPassword != null) {
            String errorText = getString(R.string.incorrect_password);
            mCurrentPassword.setError(errorText);
            mCurrentPassword.requestFocus();
        }
    }
    // ---------------------------------------------------------------------------------------------
    // Abstract Methods
    // ---------------------------------------------------------------------------------------------
    @Override
    protected int getLayoutResId() {
        return LAYOUT_ID;
    }

    @Override
    protected String getHeaderText() {
        return getString(R.string.account_settings);
    }

    @Override
    protected String getPositiveButtonText() {
        return getString(com.edmodo.androidlibrary.R.string.save);
    }

    @Override
    protected void onPositiveButtonClick() {
        String oldPassword = mCurrentPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();

        // Both strings are sent exactly as typed; this dialog does no checking of them itself.
        mCallback.onSavePassword(oldPassword, newPassword);
    }
    // ---------------------------------------------------------------------------------------------
    // Private Methods
    // ---------------------------------------------------------------------------------------------

    private void updateNewPasswordInputType() {
        // Applies to both fields, not only the new one: checked gives TYPE_CLASS_TEXT with the
        // visible-password variation, unchecked gives the masked password variation.
        int inputType;

        if (mShowPassword.isChecked()) {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    | InputType.TYPE_CLASS_TEXT;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    | InputType.TYPE_CLASS_TEXT;
        }

        mCurrentPassword.setInputType(inputType);
        mNewPassword.setInputType(inputType);
    }
}
