/*
 * Builds the parent sign-up screen: email and password fields, Google and Microsoft sign-on
 * buttons, and a terms and privacy sentence with two tappable links. Validation results live in
 * mEmailValid and mPasswordValid, and onCreate restores both from saved state. The password flag,
 * set by PasswordTextWatcher, decides whether registerUser may submit. registerUser posts a
 * RegisterUserRequest with the "parent" role, stores the returned authorization code in Session
 * and reports the result to mListener. On failure, registrationFailure turns the response body
 * into one toast. Activity actions such as opening web pages or starting sign-on go through
 * RegistrationListener, taken from the context in onAttach.
 */
package com.edmodo.parents.authenticate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.app.base.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.authenticate.EditTextFragment;
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.datastructure.authentication.RegistrationErrors;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.NetworkResponse;
import com.edmodo.androidlibrary.network.post.RegisterUserRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.LinkUtil;
import com.edmodo.app.util.LinkifiedRule;
import com.edmodo.app.util.LinkifiedText;
import com.edmodo.app.util.StringUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.app.widget.ProgressTextButton;
import com.edmodo.app.widget.base.TextWatcherAdapter;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.parents.library.ToastManager;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment containing registration input fields.
 */
public class RegistrationFragment extends EditTextFragment {
    private static final String KEY_EMAIL_VALID = "key_email_valid";
    private static final Class<RegistrationFragment> CLASS = RegistrationFragment.class;

    /**
     * Creates a new instance of RegistrationFragment.
     */
    @NonNull
    public static RegistrationFragment newInstance() {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        // The bundle is empty; it exists only so getArguments() returns a bundle rather than null.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Holds state for whether email is valid.
     */
    private boolean mEmailValid = false;

    /**
     * Indicate if password was validated and has at least 6 characters
     */
    private boolean mPasswordValid = false;

    /**
     * Callback for signup fragment actions.
     */
    private RegistrationListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A context that does not implement RegistrationListener is logged, and mCallback
            // stays null. Every use of it below is null-checked.
            mCallback = (RegistrationListener) context;
        } catch (ClassCastException e) {
            ExceptionLogUtil.log(
                    new ClassCastException(context.toString()
                            + " must implement the RegistrationListener"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Both flags default to false when their keys are absent. The password flag uses the
            // literal key "password_valid" rather than a constant.
            mEmailValid = savedInstanceState.getBoolean(KEY_EMAIL_VALID, false);
            mPasswordValid = savedInstanceState.getBoolean("password_valid", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signup_parent_input_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SSO google button
        View googleButton = view.findViewById(R.id.button_with_google);
        TextView googleTextButton = (TextView) googleButton;
        googleTextButton.setText(getString(R.string.signup_with_google));
        // Both sign-on buttons pass the same flavor value 3 to the listener.
        googleButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onLoginWithGoogleButtonClick(3);
            }
        });


        // SSO Microsoft button
        View microsoftButton = view.findViewById(R.id.button_with_microsoft);
        TextView microsoftTextButton = (TextView) microsoftButton;
        microsoftTextButton.setText(getString(R.string.signup_with_microsoft));
        microsoftButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onLoginWithOffice365ButtonClick(3);
            }
        });
        // The Microsoft button is fully wired but hidden. GONE also removes the space it would
        // take up in the layout.
        microsoftButton.setVisibility(View.GONE);

        // Presents user privacy policy
        TextView mUserPolicyTextView = (TextView)
                view.findViewById(R.id.textview_user_policy);

        // Implement links for terms of service and privacy policy.
        String termsOfService = getString(R.string.terms_of_service);
        String privacyPolicy = getString(R.string.privacy_policy);

        String userPolicyString =
                getString(R.string.signing_up_terms_of_service_and_privacy_policy,
                        termsOfService, privacyPolicy);

        // The sentence is formatted first, then each rule marks the substring equal to its link
        // text as a link. Terms of service calls onLoadWebview(0) and the privacy policy calls
        // onLoadWebview(1). The link texts must appear verbatim in the formatted sentence for the
        // rules to match.
        CharSequence linkifiedUserPolicy = LinkUtil.linkifyString(userPolicyString,
                new LinkifiedRule[]{
                new LinkifiedText(termsOfService, LinkUtil.COLOR_LINK, true,
                        (v) -> {
                            if (mCallback != null) {
                                mCallback.onLoadWebview(0);
                            }
                        }),
                new LinkifiedText(privacyPolicy, LinkUtil.COLOR_LINK, true,
                        (v) -> {
                            if (mCallback != null) {
                                mCallback.onLoadWebview(1);
                            }
                        })});
        mUserPolicyTextView.setText(linkifiedUserPolicy);
        // Without LinkMovementMethod, the clickable spans in the text would not receive taps.
        mUserPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        mEmailEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Each edit first resets the text to the valid colour. afterTextChanged may then
                // turn it back to the invalid colour, so the text is never left red from an
                // earlier state.
                mEmailEditText.setTextColor(
                        getResources().getColor(AuthActivity.COLOR_VALID));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While typing, showError is false, so the colour changes but no error hint
                // appears. For example, "ann@" turns red without a message.
                onValidEmailChange(mEmailEditText.getText().toString(), false);
            }
        });

        // The existing focus listener is kept and called first, so its behaviour survives. Losing
        // focus then validates again with the error hint shown.
        final View.OnFocusChangeListener oldListener =
                mEmailEditText.getOnFocusChangeListener();
        mEmailEditText.setOnFocusChangeListener((v, hasFocus) -> {
            oldListener.onFocusChange(v, hasFocus);

            if (!hasFocus) {
                onValidEmailChange(mEmailEditText.getText().toString(), true);
            }
        });

        mPasswordEditText.addTextChangedListener(new PasswordTextWatcher());
        // The done key on the password keyboard submits in the same way as the register button.
        mPasswordEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                registerUser();
                return true;
            }

            return false;
        });

        mSignupButton = view.findViewById(R.id.button_register);
        mSignupButton.setOnClickListener(v -> registerUser());
    }

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private ProgressTextButton mSignupButton;
    private TextInputLayout mPasswordTextInputLayout;
    private Drawable mToggeleDrawable;

    /**
     * Initialize EditText related views.
     *
     * @param view the signup fragment view
     */
    @Override
    protected void initEditTextReferences(@NonNull View view) {
        mEmailEditText = (EditText) view.findViewById(R.id.edittext_username_or_email);
        mPasswordEditText = (EditText) view.findViewById(R.id.edittext_password);
        mPasswordTextInputLayout = (TextInputLayout) view.findViewById(R.id.text_input_layout_password);
        // The toggle drawable is saved here because PasswordTextWatcher sets it to null for short
        // passwords and needs this copy to restore it.
        mToggeleDrawable = mPasswordTextInputLayout.getPasswordVisibilityToggleDrawable();

    }

    @NonNull
    @Override
    protected List<EditText> getListOfEditTexts() {
        return Arrays.asList(mEmailEditText, mPasswordEditText);
    }

    @NonNull
    @Override
    protected String getTitle() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }

        return "";
    }

    /**
     * Called when the email field was changed and is either empty
     * or not a correctly formatted email.
     *
     * @param email     - input string
     * @param showError - whether or not to show the error hint.
     */
    private void onValidEmailChange(String email, boolean showError) {

        // An empty email is marked invalid with a null message. When showError is true,
        // setError(null) clears any earlier hint instead of showing one.
        if (Check.isNullOrEmpty(email)) {
            setEmailValid(false, showError, null);
        } else if (!StringUtil.isEmail(email)) {
            setEmailValid(false, showError,
                    getString(R.string.not_an_email));
        }
    }

    /**
     * Updates whether the email is valid in state and in the UI.
     *
     * @param isValid   - whether the email is valid
     * @param showError - whether or not to show error hint.
     */
    private void setEmailValid(boolean isValid, boolean showError, String errorMessage) {
        mEmailValid = isValid;

        // The hint is changed only when asked, but the flag and colour are always updated.
        if (showError) {
            mEmailEditText.setError(errorMessage);
        }

        if (isValid) {
            mEmailEditText.setTextColor(getResources().getColor(AuthActivity.COLOR_VALID));
        } else {
            mEmailEditText.setTextColor(
                    getResources().getColor(AuthActivity.COLOR_INVALID));
        }
    }

    /**
     * Ensures all fields are filled and are not empty.
     *
     * @return true if fields are complete
     */
    private boolean areFieldsComplete() {
        // Both fields must be non-empty and the password must have passed the length check. For
        // example, "abcde" fails even though it is non-empty. The email format is not part of this
        // check.
        return !Check.isNullOrEmpty(mEmailEditText.getText().toString()) &&
                !Check.isNullOrEmpty(mPasswordEditText.getText().toString()) &&
                mPasswordValid;
    }

    @Override
    protected int getTopViewResId() {
        return R.id.ll_sso_container;
    }

    /**
     * Check if the inputs are complete and send the registration request if they are.
     * If they are not complete, show a toast asking to fill in all fields.
     */
    private void registerUser() {
        if (areFieldsComplete()) {
            DeviceUtil.hideVirtualKeyboard(getActivity(), mPasswordEditText);

            mSignupButton.showProgressIndicator(true);
            // Arguments are positional: the email and password, the fixed role "parent", and null
            // for the remaining slots.
            new RegisterUserRequest(null, mEmailEditText.getText().toString(),
                    mPasswordEditText.getText().toString(), "parent", null, null,
                    null, null, null, new NetworkCallback<AuthorizeResult>() {
                @Override
                public void onSuccess(final AuthorizeResult response) {
                    // A null response stores and reports a null code instead of throwing.
                    final String code = (response != null)
                            ? response.getAuthorizationCode()
                            : null;

                    Session.setCode(code);

                    mSignupButton.showProgressIndicator(false);
                    mListener.onSignupRequestSuccess(code);
                }

                @Override
                public void onError(NetworkError networkError) {
                    // Errors are handled only while the fragment is attached, because
                    // registrationFailure needs getContext and getString.
                    if (isAdded()) {
                        registrationFailure(networkError);

                        mSignupButton.showProgressIndicator(false);
                        mListener.onSignupRequestFailure(networkError);
                    }
                }
            }).addToQueue(this);
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields);
        }
    }

    /**
     * Handles registration failure responses
     * @param networkError the error returned by the registration request
     */
    private void registrationFailure(NetworkError networkError) {
        // The fields are checked in a fixed order: email, first name, last name, then password.
        // Only the first non-empty error is shown, so if both email and password fail, only the
        // email message appears. With no response, an unreadable body or no field errors, a
        // generic network error toast is shown.
        NetworkResponse response = networkError.networkResponse;
        if (response != null) {
            RegistrationErrors registrationErrors = JsonUtil.fromJson(response.getData(), RegistrationErrors.class);
            if (registrationErrors != null) {

                if (!registrationErrors.getEmailError().isEmpty()) {
                    displayError(R.string.email_error_prompt, registrationErrors.getEmailError());
                } else if (!registrationErrors.getFirstNameError().isEmpty()) {
                    displayError(R.string.first_name_error_prompt, registrationErrors.getFirstNameError());
                } else if (!registrationErrors.getLastNameError().isEmpty()) {
                    displayError(R.string.last_name_error_prompt, registrationErrors.getLastNameError());
                } else if (!registrationErrors.getPasswordError().isEmpty()) {
                    displayError(R.string.password_error_prompt, registrationErrors.getPasswordError());
                } else {
                    ToastManager.showTextToast(getContext(), R.string.network_error);
                }
            } else {
                ToastManager.showTextToast(getContext(), R.string.network_error);
            }
        } else {
            ToastManager.showTextToast(getContext(), R.string.network_error);
        }

    }

    private void displayError(int resID, String error) {
        // The server's message is placed into the prompt's format argument before the toast is
        // shown.
        String msgError = getString(resID, error);
        ToastManager.showTextToast(getContext(), msgError);
    }

    private class PasswordTextWatcher extends TextWatcherAdapter {
        /**
         * Tests the password for the minimum length requirement and updates the UI.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The field is read directly instead of using s; both hold the same text at this
            // point.
            String password = mPasswordEditText.getText().toString();

            // Below six characters (for example "abcde"), the visibility toggle is hidden and made
            // unclickable, an error shows and the flag is cleared. At six or more, the saved
            // drawable returns and the error clears.
            if (password.length() < 6) {
                mPasswordTextInputLayout.setPasswordVisibilityToggleDrawable(null);
                mPasswordTextInputLayout.setClickable(false);
                // Keeps the cursor at the end of the text while the field is being restyled.
                mPasswordEditText.setSelection(password.length());
                mPasswordEditText.setError(getString(R.string.must_be_6_or_more_characters));
                mPasswordEditText.setTextColor(
                        getResources().getColor(AuthActivity.COLOR_INVALID));
                mPasswordValid = false;
            } else {
                mPasswordTextInputLayout.setPasswordVisibilityToggleEnabled(true);
                mPasswordTextInputLayout.setClickable(true);
                mPasswordTextInputLayout.setPasswordVisibilityToggleDrawable(mToggeleDrawable);
                mPasswordEditText.setError(null);
                mPasswordEditText.setTextColor(
                        getResources().getColor(AuthActivity.COLOR_VALID));
                mPasswordValid = true;
            }
        }
    }

    /**
     * Callback interface for registration.
     */
    public interface RegistrationListener {
        /**
         * webpageType is 0 for terms of service and 1 for the privacy policy, as used by the link
         * rules in onViewCreated.
         */
        void onLoadWebview(int webpageType);

        void onLoginWithGoogleButtonClick(int flavor);

        void onLoginWithOffice365ButtonClick(int flavor);
    }
}
