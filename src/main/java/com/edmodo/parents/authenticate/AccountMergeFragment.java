/*
 * Collects a username-or-email and a password so that an existing account can be merged, and
 * passes them to the host activity through AccountMergeFragmentListener. onAttach takes the host
 * as the listener. The password field is used right after super.onViewCreated, so
 * initEditTextReferences must have filled it by then. The Done key and the login button both call
 * mergeAccount. mergeAccount forwards the two values only when both fields have text, and
 * otherwise shows a fill-in-all-fields toast.
 */
package com.edmodo.parents.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.authenticate.EditTextFragment;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;

import java.util.ArrayList;
import java.util.List;

public class AccountMergeFragment extends EditTextFragment {

    private static final int LAYOUT_ID = R.layout.parents_fragment_account_merge;

    private EditText mUsernameEmailEditText;
    private EditText mPasswordEditText;

    /**
     * Stays null when the host does not implement the listener, so every use of it is
     * null-checked.
     */
    private AccountMergeFragmentListener mCallback;

    public interface AccountMergeFragmentListener {
        void onMergeAccount(String username, String password);
        void onForgotPasswordButtonClick();
    }

    @Override
    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard's Done action submits the form. Returning true consumes that action, and
        // any other action returns false so the default editor handling still runs.
        mPasswordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mergeAccount();

                return true;
            }

            return false;
        });

        final ProgressTextButton mergeAccountButton =
                view.findViewById(R.id.button_login);
        mergeAccountButton.setOnClickListener(v -> mergeAccount());

        final TextView forgotPasswordText =
                view.findViewById(R.id.textview_forgot_password);
        forgotPasswordText.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onForgotPasswordButtonClick();
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof AccountMergeFragmentListener) {
            mCallback = (AccountMergeFragmentListener) context;
        } else {
            // A host that does not implement the listener is only logged, not thrown. The screen
            // still shows, but merge and forgot-password taps then do nothing.
            ExceptionLogUtil.log(
                    new ClassCastException(context.toString() +
                            " must implement the AccountMergeFragmentListener"));
        }
    }

    @Override
    protected int getTopViewResId() {
        return R.id.view_account_merge_text;
    }

    @Override
    protected void initEditTextReferences(@NonNull View parent) {
        mUsernameEmailEditText = parent.findViewById(
                R.id.edittext_username_or_email);
        mPasswordEditText = parent.findViewById(
                R.id.edittext_password);
    }

    @Override
    protected List<EditText> getListOfEditTexts() {
        // Builds a new list on each call, with the username field first and the password field
        // second.
        List<EditText> editTexts = new ArrayList<>();

        editTexts.add(mUsernameEmailEditText);
        editTexts.add(mPasswordEditText);

        return editTexts;
    }

    @Nullable
    @Override
    protected String getTitle() {
        return getString(R.string.log_in_with_google);
    }

    private boolean areFieldsComplete() {
        // True only when both fields have text. For example, a username "a" with an empty password
        // gives false, so mergeAccount shows the toast instead.
        return  !Check.isNullOrEmpty(mUsernameEmailEditText.getText().toString()) &&
                !Check.isNullOrEmpty(mPasswordEditText.getText().toString());
    }

    private void mergeAccount() {
        if (areFieldsComplete()) {
            // The keyboard is hidden before the callback, so it is already gone even if the
            // callback is skipped because no listener is attached.
            DeviceUtil.hideVirtualKeyboard(getActivity(), mPasswordEditText);

            if (mCallback != null) {
                mCallback.onMergeAccount(
                        mUsernameEmailEditText.getText().toString(),
                        mPasswordEditText.getText().toString());
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields);
        }
    }
}
