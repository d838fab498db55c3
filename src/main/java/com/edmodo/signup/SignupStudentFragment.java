/*
 * Student version of the signup form: on top of the name, email and password fields handled by
 * SignupUserFragment, it adds a group code and a username that are checked against the server with
 * CheckinRequest as the user types. Two flags hold the latest check result for each field, and the
 * shared InputTextWatcher enables the signup button only when the email input is valid and both
 * flags are true. Each server reply updates its flag and field error and then rechecks the button.
 * The flags survive recreation through instance state. Submitting sends all fields through
 * postStudentSignup.
 */
package com.edmodo.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.edmodo.InputTextWatcher;
import com.edmodo.datastructures.CheckinResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.CheckinRequest;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.app.widget.ProgressButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class SignupStudentFragment extends SignupUserFragment {

    private static final String STATE_IS_VALID_GROUP_CODE = "state_validGroupCode";
    private static final String STATE_IS_VALID_USERNAME = "state_validUsername";

    /**
     * Class reference used as the log tag for group-code failures.
     */
    private static final Class CLASS = SignupStudentFragment.class;

    /**
     * These messages are resolved once when the class loads, so they keep that text for the rest
     * of the process.
     */
    private static final String INVALID_USERNAME_FORMAT =
            Edmodo.getStringById(R.string.invalid_username_format);

    private static final String TAKEN =
            Edmodo.getStringById(R.string.taken);

    private static final String INVALID_GROUP_CODE =
            Edmodo.getStringById(R.string.invalid_group_code);

    private EditText mInputGroupCode;
    private EditText mInputUsername;

    /**
     * Both start false, so signup stays disabled until the server confirms both fields.
     */
    private boolean mIsValidGroupCode = false;
    private boolean mIsValidUsername = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // On first creation there is no saved state and both flags stay false.
        if (savedInstanceState != null) {
            mIsValidGroupCode = savedInstanceState.getBoolean(STATE_IS_VALID_GROUP_CODE);
            mIsValidUsername = savedInstanceState.getBoolean(STATE_IS_VALID_USERNAME);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_IS_VALID_GROUP_CODE, mIsValidGroupCode);
        outState.putBoolean(STATE_IS_VALID_USERNAME, mIsValidUsername);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        mInputGroupCode = (EditText) view.findViewById(R.id.input_group_code);
        // The watchers fire on every change, so each keystroke can start a server check.
        mInputGroupCode.addTextChangedListener(new GroupCodeTextWatcher());
        mInputUsername = (EditText) view.findViewById(R.id.input_user_name);
        mInputUsername.addTextChangedListener(new UsernameTextWatcher());
        mInputUsername.setOnFocusChangeListener(new UsernameFocusChangeListener());

        InputTextWatcher inputTextWatcher = getTextWatcher();
        inputTextWatcher.setOnButtonCheck(new InputTextWatcher.OnButtonCheckListener() {

            @Override
            public boolean onButtonCheck() {
                // The group code and username count only after a server reply confirmed them;
                // format or empty checks alone never set these flags true.
                return isValidEmailInput() && mIsValidGroupCode && mIsValidUsername;
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.student_sign_up;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signup_student_fragment;
    }

    @Override
    protected boolean isEmailOptional(){
        // Email is optional for students.
        return true;
    }

    @Override
    protected void onSignupClicked(ProgressButton signupButton) {
        // The progress indicator is turned on here before the signup request is sent.
        signupButton.showProgressIndicator(true);

        String username = mInputUsername.getText().toString();
        String groupCode = mInputGroupCode.getText().toString();

        mEdmodoManager.postStudentSignup(username, getEmail(), getFirstName(),
                getLastName(), getPassword(), groupCode);
    }

    private void checkIfValidGroupCode(String groupCode) {
        NetworkCallback<CheckinResponse> listener = new NetworkCallback<CheckinResponse>() {

            @Override
            public void onSuccess(CheckinResponse response) {
                // The server reply decides validity; an invalid code shows its error on the field,
                // and a valid one clears it.
                if (response.isValidGroupCode()) {
                    mInputGroupCode.setError(null);
                    mIsValidGroupCode = true;
                } else {
                    mInputGroupCode.setError(INVALID_GROUP_CODE);
                    mIsValidGroupCode = false;
                }
                // Changing a flag does not trigger any text watcher, so the button state has to be
                // rechecked here.
                getTextWatcher().checkButtonStatus();
            }

            @Override
            public void onError(NetworkError volleyError) {
                // On a network error the flag keeps its previous value and no field error is
                // shown.
                LogUtil.e(CLASS, "Failed to check if the group code is valid.", volleyError);
            }
        };

        CheckinRequest request = new CheckinRequest.Builder().
                setGroupCode(groupCode).
                build(listener);

        // Each keystroke sends its own request, and whichever callback runs last sets the flag.
        request.addToQueue();
    }

    private void checkIfValidUsername(String username) {
        NetworkCallback<CheckinResponse> listener = new NetworkCallback<CheckinResponse>() {

            @Override
            public void onSuccess(CheckinResponse response) {
                if (response.isValidUsername()) {
                    mInputUsername.setError(null);
                    mIsValidUsername = true;
                } else {
                    mInputUsername.setError(TAKEN);
                    mIsValidUsername = false;
                }
                // Rechecks the button for the same reason as the group-code reply above.
                getTextWatcher().checkButtonStatus();
            }

            @Override
            public void onError(NetworkError volleyError) {
                // Like the group-code check, a failure leaves the flag and the field error
                // unchanged.
                LogUtil.e(getClass(), "Failed to check if the username is valid.", volleyError);
            }
        };

        CheckinRequest request = new CheckinRequest.Builder().
                setUsername(username).
                build(listener);

        request.addToQueue();
    }

    private class GroupCodeTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String groupCodeEntered = mInputGroupCode.getText().toString();
            // Clearing the field marks the code invalid without showing an error or sending a
            // request.
            if (StringUtil.isEmpty(groupCodeEntered)) {
                // Handle blank case
                mIsValidGroupCode = false;
                mInputGroupCode.setError(null);
            } else {
                checkIfValidGroupCode(groupCodeEntered);
            }
        }
    }

    private class UsernameTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String candidateUsername = mInputUsername.getText().toString();

            // Three cases: empty means invalid with no error; a bad format means invalid with no
            // request and no error yet; anything else asks the server whether the name is free.
            // For example, typing a name one letter at a time sends one request for each prefix
            // that passes the format check.
            if (StringUtil.isEmpty(candidateUsername)) {
                // Handle blank case
                mIsValidUsername = false;
                mInputUsername.setError(null);
            } else if (!StringUtil.isValidUsername(candidateUsername)) {
                // Save the validity of username.
                // The format error itself is shown in onFocusChange, when the user
                // moves to another field.
                mIsValidUsername = false;
            } else {
                checkIfValidUsername(candidateUsername);
            }
        }
    }

    private class UsernameFocusChangeListener implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String candidateUsername = mInputUsername.getText().toString();
                // Only the format is checked on leaving the field; a taken name is flagged by
                // checkIfValidUsername instead.
                if (!StringUtil.isValidUsername(candidateUsername)) {
                    mInputUsername.setError(INVALID_USERNAME_FORMAT);
                }
            }
        }
    }
}
