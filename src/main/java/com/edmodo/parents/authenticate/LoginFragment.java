package com.edmodo.parents.authenticate;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.BaseActivity;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.authenticate.EditTextFragment;
import com.edmodo.androidlibrary.util.Check;
import com.edmodo.androidlibrary.util.DeviceUtil;
import com.edmodo.androidlibrary.util.ExceptionLogUtil;
import com.edmodo.androidlibrary.util.ToastUtil;
import com.edmodo.androidlibrary.widget.ProgressTextButton;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment for initiating the user login process.
 */
public class LoginFragment extends EditTextFragment {

    /**
     * Creates a new instance of LoginFragment.
     *
     * @return new instance of LoginFragment
     */
    @NonNull
    public static LoginFragment newInstance() {
        // The arguments bundle is empty but is still set, so getArguments() returns a non-null
        // bundle for later code.
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null when the host activity does not implement LoginFragmentListener, so every use
     * below checks for null first.
     */
    private LoginFragmentListener mCallback;
    private ProgressTextButton mLoginButton;
    private EditText mPasswordEditText;
    private EditText mUsernameEmailEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.parents_login_fragment;
    }

    @NonNull
    @Override
    protected String getTitle() {
        // Setting the toolbar logo is a side effect of supplying the title. It only applies when
        // the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setToolbarIcon(R.drawable.ic_edmodo_logo);
        }

        // The title is empty because the toolbar shows the logo instead.
        return "";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The button may only be looked up after super.onViewCreated, which inflates the layout.
        mLoginButton = view.findViewById(R.id.button_login);
        mLoginButton.setOnClickListener(v -> tryToLogin());

        // SSO google button
        View googleButton = view.findViewById(R.id.button_with_google);
        // A click with no attached listener does nothing and shows no feedback.
        googleButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onLoginWithGoogleButtonClick(3);
            }
        });

        // SSO Microsoft button
        View microsoftButton = view.findViewById(R.id.button_with_microsoft);
        microsoftButton.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onLoginWithOffice365ButtonClick(3);
            }
        });

        // Create account sign up button
        View signupText = view.findViewById(R.id.text_view_sign_up);
        signupText.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onCreateAccountButtonClick();
            }
        });

        // Forgot password button
        View forgotPassword = view.findViewById(R.id.textview_forget_password);
        forgotPassword.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onForgotPasswordButtonClick();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the interface is logged rather than thrown, so the fragment still runs
        // with all button actions turned off.
        if (context instanceof LoginFragmentListener) {
            mCallback = (LoginFragmentListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the QuizQuestionBaseFragmentListener"));
        }
    }

    /**
     * Initialize EditText related views.
     *
     * @param view the login fragment view
     */
    @Override
    protected void initEditTextReferences(@NonNull View view) {
        mUsernameEmailEditText = view.findViewById(R.id.edittext_username_or_email);
        mPasswordEditText = view.findViewById(R.id.edittext_password);
    }

    @NonNull
    @Override
    protected List<EditText> getListOfEditTexts() {
        // The order here is username then password, and it is passed to the base class as the
        // field list.
        return Arrays.asList(mUsernameEmailEditText, mPasswordEditText);
    }

    /**
     * Signal to activity to try to login with edittext's username and password field.
     */
    private void tryToLogin() {
        // Both fields must be non-empty. Text that is only whitespace still counts as filled.
        if (areFieldsComplete()) {
            // The keyboard is hidden before the host is told about the attempt, even if no
            // listener is attached.
            DeviceUtil.hideVirtualKeyboard(getActivity(), mPasswordEditText);
            if (mCallback != null) {
                mCallback.onTryToLogin(mUsernameEmailEditText.getText().toString(),
                        mPasswordEditText.getText().toString());
            }
        } else {
            ToastUtil.showShort(R.string.fill_in_all_fields);
        }
    }

    /**
     * Tests if fields are complete.
     *
     * @return true if fields are complete
     */
    private boolean areFieldsComplete() {
        return !Check.isNullOrEmpty(mUsernameEmailEditText.getText().toString())
                && !Check.isNullOrEmpty(mPasswordEditText.getText().toString());
    }

    @Override
    protected int getTopViewResId() {
        // This view id is given to the base class as the top view.
        return R.id.ll_sso_container;
    }

    /**
     * Callbacks for login fragment action signals.
     */
    interface LoginFragmentListener {
        void onForgotPasswordButtonClick();

        void onLoginWithGoogleButtonClick(int flavor);

        void onLoginWithOffice365ButtonClick(int flavor);

        void onTryToLogin(@NonNull String username, @NonNull String password);

        void onCreateAccountButtonClick();
    }

}
