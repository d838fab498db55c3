/*
 * Turns the shared password screen into a parent's own password reset, with the current password
 * field shown. It relabels the fields and the button, and submits for the signed-in user. On
 * success it shows a toast and posts a password-changed event; any failure is shown as a wrong
 * current password.
 */
package com.edmodo.parents;

import android.os.Bundle;
import android.view.View;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SubscribeEvent;
import com.edmodo.androidlibrary.util.EventBusUtil;
import com.edmodo.parents.library.ToastManager;

public class ChangeParentPasswordActivity extends BasePasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate binds every field used below.
        super.onCreate(savedInstanceState);

        mTitleTextView.setText(getString(R.string.reset_my_password));

        // The current password field is made visible here, and the hints set below replace the
        // ones from the base class.
        mCurrentPasswordEditText.setVisibility(View.VISIBLE);
        mCurrentPasswordEditText.setHint(getString(R.string.current_password_hint));

        mNewPasswordEditText.setHint(getString(R.string.new_password_hint));

        mConfirmNewPasswordEditText.setHint(getString(R.string.confirm_password_hint));

        mSubmitButton.setText(getString(R.string.password_submit_button));
        // Each tap submits for the user id of the current session.
        mSubmitButton.setOnClickListener(v -> makeChangePasswordRequest(Session.getCurrentUserId()));
    }

    @Override
    protected void getChangePasswordSuccessResourceId() {
        ToastManager.showTextToast(this, R.string.change_password_success_toast);
        // Posts an event so subscribers can react to the changed password; the base callback
        // finishes the screen after this returns.
        EventBusUtil.post(new SubscribeEvent.ResetPasswordChanged());
    }

    @Override
    protected void getChangePasswordErrorResourceId() {
        // Every network error gets this same message, whatever its cause.
        ToastManager.showTextToast(this, R.string.wrong_current_password_toast);
    }
}
