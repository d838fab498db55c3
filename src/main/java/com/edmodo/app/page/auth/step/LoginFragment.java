package com.edmodo.app.page.auth.step;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.databinding.LoginFragmentBinding;
import com.edmodo.app.base.BaseActivity;
import com.edmodo.app.model.Session;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Fragment for initiating the user login process.
 */
public class LoginFragment extends EditTextFragment {

    private static final String KEY_DEFAULT_EMAIL = "default_email";

    /**
     * Creates a new instance of LoginFragment.
     *
     * @param defaultEmail the username or email to fill in, or null for the last one logged in
     * @return new instance of LoginFragment
     */
    @NonNull
    public static LoginFragment newInstance(@Nullable String defaultEmail) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DEFAULT_EMAIL, defaultEmail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays null when the host activity does not implement LoginFragmentListener, so every use
     * below checks for null first.
     */
    private LoginFragmentListener mCallback;
    private EditText mPasswordEditText;
    private EditText mUsernameEmailEditText;

    @Override
    protected int getLayoutId() {
        return R.layout.login_fragment;
    }

    @NonNull
    @Override
    protected CharSequence getTitle() {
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

        LoginFragmentBinding binding = LoginFragmentBinding.bind(view);

        // The button may only be looked up after super.onViewCreated, which inflates the layout.
        binding.buttonLogin.setOnClickListener(v -> tryToLogin());

        // Forgot password button
        binding.textviewForgotPassword.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onForgotPasswordButtonClick();
            }
        });

        // An invited address is filled in, otherwise the username of the last login.
        if (savedInstanceState == null) {
            String defaultEmail = getArguments() != null ? getArguments().getString(KEY_DEFAULT_EMAIL) : null;
            mUsernameEmailEditText.setText(Check.isNullOrEmpty(defaultEmail)
                    ? Session.getLastLoginUsername() : defaultEmail);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host without the interface is logged rather than thrown, so the fragment still runs
        // with all button actions turned off.
        if (context instanceof LoginFragmentListener) {
            mCallback = (LoginFragmentListener) context;
        } else {
            ExceptionLogUtil.log(new ClassCastException(context.toString()
                    + " must implement the LoginFragmentListener"));
        }
    }

    /**
     * Initialize EditText related views.
     *
     * @param view the login fragment view
     */
    @Override
    protected void initEditTextReferences(@NonNull View view) {
        mUsernameEmailEditText = view.findViewById(R.id.edittextUsernameOrEmail);
        mPasswordEditText = view.findViewById(R.id.edittextPassword);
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
        return R.id.tvTitle;
    }

    /**
     * Callbacks for login fragment action signals.
     */
    public interface LoginFragmentListener {
        void onForgotPasswordButtonClick();

        void onTryToLogin(@NonNull String username, @NonNull String password);
    }

}
