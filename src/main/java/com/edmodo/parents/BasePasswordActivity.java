/*
 * Provides the shared screen for changing a password. onCreate binds the title, the password
 * fields and the submit button, which subclasses then relabel and wire up.
 * makeChangePasswordRequest checks the new password on the device, then sends a change request for
 * a given user. It hands success and failure feedback to two abstract hooks, and finishes the
 * screen only on success.
 */
package com.edmodo.parents;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.ChangePasswordRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.Check;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.parents.library.ToastManager;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base class for changing password.
 */
public abstract class BasePasswordActivity
        extends BaseActivity {

    /**
     * Checked only after the two new-password entries match; for example, a 5-character password
     * is rejected and a 6-character one passes.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 6;

    /**
     * Protected so subclasses can change text, hints and visibility after calling super.onCreate;
     * they are null until onCreate has run.
     */
    @Nullable
    protected TextView mTitleTextView;
    @Nullable
    protected EditText mCurrentPasswordEditText;
    @Nullable
    protected EditText mNewPasswordEditText;
    @Nullable
    protected EditText mConfirmNewPasswordEditText;
    @Nullable
    protected ProgressTextButton mSubmitButton;
    @Nullable
    protected TextInputLayout mCurrentPasswordTextInputLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityExtension.showBackButton(this);

        mTitleTextView = findViewById(R.id.title);

        mCurrentPasswordTextInputLayout = findViewById(R.id.text_input_layout_current);
        mCurrentPasswordEditText = findViewById(R.id.current_password);

        mNewPasswordEditText = findViewById(R.id.new_password);
        // Default hints; a subclass that sets its own hints after super.onCreate replaces these.
        mNewPasswordEditText.setHint(getString(R.string.new_password));

        mConfirmNewPasswordEditText = findViewById(R.id.confirm_password);
        mConfirmNewPasswordEditText.setHint(getString(R.string.repeat_password));

        mSubmitButton = findViewById(R.id.change_password_button);
    }

    /**
     * Needs onCreate to have run, since the fields are used without null checks.
     */
    protected void makeChangePasswordRequest(final long userId) {
        String currentPassword = mCurrentPasswordEditText.getText().toString();
        String newPassword = mNewPasswordEditText.getText().toString();
        String confirmNewPassword = mConfirmNewPasswordEditText.getText().toString();

        // An empty new password and a mismatched confirmation give the same toast; this check
        // comes before the length check.
        if (Check.isNullOrEmpty(newPassword) || !newPassword.equals(confirmNewPassword)) {
            ToastManager.showTextToast(BasePasswordActivity.this, R.string.confirm_password_toast);
            return;
        }

        if (newPassword.length() < MINIMUM_PASSWORD_LENGTH) {
            ToastManager.showTextToast(BasePasswordActivity.this,
                    R.string.password_doesnot_meet_length_criteria);
            return;
        }

        // The button's progress indicator stays on until one of the callback methods turns it off.
        mSubmitButton.showProgressIndicator(true);

        NetworkCallback<User> callback = new NetworkCallback<User>() {
            @Override
            public void onSuccess(User object) {
                mSubmitButton.showProgressIndicator(false);
                // The hook returns nothing; the subclass does its own success feedback here before
                // the screen closes.
                getChangePasswordSuccessResourceId();
                finish();
            }

            @Override
            public void onError(NetworkError error) {
                mSubmitButton.showProgressIndicator(false);
                // The screen stays open on error, so the user can edit the fields and submit
                // again.
                getChangePasswordErrorResourceId();
            }
        };

        // The constructor takes the new password before the current one.
        ChangePasswordRequest changePasswordRequest =
                new ChangePasswordRequest(
                        userId,
                        callback,
                        newPassword,
                        currentPassword);
        changePasswordRequest.addToQueue(BasePasswordActivity.this);
    }

    /**
     * Success and error hooks that each subclass must implement; they are called from the network
     * callback after the progress indicator is hidden.
     */
    protected abstract void getChangePasswordSuccessResourceId();

    protected abstract void getChangePasswordErrorResourceId();
}
