/*
 * Shared base for the signup screens, building the common form of name, e-mail, password and terms
 * checkbox. Subclasses supply the title, the layout, any extra views through onInitView, and the
 * actual signup call. The signup button is tied to one InputTextWatcher that has the name,
 * password and checkbox inputs registered and isValidEmailInput as its extra button check. That
 * check depends on mIsValidEmail, which EmailTextWatcher and the server answers of
 * checkIfValidEmail set, each rechecking the button afterwards. When the signup service action
 * answers, onServiceResponse stops the progress and posts OnSignupSuccessEvent on success.
 */
package com.edmodo.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.edmodo.BaseActivity;
import com.edmodo.BaseFragment;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.CheckinResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.CheckinRequest;
import com.edmodo.service.ServiceHelper;
import com.edmodo.service.ServiceRequestObject;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.net.LinkUtil;
import com.edmodo.util.system.AccountUtil;
import com.edmodo.app.widget.ProgressButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

import java.util.List;

/**
 * Handles the signup view and functionality of the two type of users; student and teacher.
 *            The validation format for email, password, and related fields.
 */
public abstract class SignupUserFragment extends BaseFragment {

    private static final String STATE_IS_VALID_EMAIL = "state_validEmail";

    private static final Class CLASS = SignupUserFragment.class;

    private static final String EMAIL_TAKEN = Edmodo.getStringById(R.string.taken);

    private static final String NOT_AN_EMAIL =
            Edmodo.getStringById(R.string.not_an_email);

    private static final String MUST_BE_4_OR_MORE_CHARS =
            Edmodo.getStringById(R.string.must_be_4_or_more_characters);

    /*
     * Components
     */
    /** Signup button. */
    private ProgressButton mBtnSignup;

    /** First name entry field. */
    private EditText mInputFirstName;

    /** Last name entry field. */
    private EditText mInputLastName;

    /** E-mail address entry field. */
    private AutoCompleteTextView mInputEmail;

    /** Password entry field. */
    private EditText mInputPassword;

    /** TOS checkbox. */
    private CheckBox mCheckTos;

    /** Terms of service and privacy policy text, for teacher or student. */
    private TextView mTxtTos;

    /*
     * Fields
     */
    /** Is a valid e-mail. */
    private boolean mIsValidEmail = false;

    /** TextWatcher utility. */
    private InputTextWatcher mWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.setTitle(getTitleResId());

        View view = inflater.inflate(getLayoutId(), container, false);

        initViews(view);
        initEmailAutoComplete();

        // Runs after the common views and listeners exist, so a subclass's hook can use them.
        onInitView(view, savedInstanceState);

        // The e-mail flag comes back from the saved state rather than from a new server check.
        if (savedInstanceState != null) {
            mIsValidEmail = savedInstanceState.getBoolean(STATE_IS_VALID_EMAIL);
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(STATE_IS_VALID_EMAIL, mIsValidEmail);
    }

    @Override
    public void onServiceResponse(boolean isSuccess,
            ServiceRequestObject requestObj, Bundle extraValues) {
        ServiceHelper.ServiceAction action = requestObj.getAction();

        // Only the signup action is handled here; every other action goes to BaseFragment.
        if (action.equals(ServiceHelper.ServiceAction.ACTION_POST_SIGNUP)) {
            // Progress stops on both success and failure, but only success posts the event.
            mBtnSignup.showProgressIndicator(false);

            if (isSuccess) {
                EventBus.post(new OnSignupSuccessEvent());
            }
        } else {
            super.onServiceResponse(isSuccess, requestObj, extraValues);
        }
    }

    /**
     * Gets the title for the action bar.
     *
     * @return the resource id of the string resource of the title to display.
     */
    protected abstract int getTitleResId();

    /**
     * Gets the resource id of the view that is to be inflated.
     *
     * @return the resource id of the view that is to be inflated.
     */
    protected abstract int getLayoutId();

    /**
     * Delegation method that is called when the 'Sign Up' button is clicked.
     * Teacher or student post sign up is completed.
     */
    protected abstract void onSignupClicked(ProgressButton signupButton);

    protected String getEmail() {
        return mInputEmail.getText().toString();
    }

    protected String getFirstName() {
        return mInputFirstName.getText().toString();
    }

    protected String getLastName() {
        return mInputLastName.getText().toString();
    }

    protected String getPassword() {
        return mInputPassword.getText().toString();
    }

    /**
     * With a required e-mail the result is simply mIsValidEmail. With an optional one, an empty
     * field counts as valid and any text must have passed the server check. For example, with
     * isEmailOptional true and the field empty, this returns true even though mIsValidEmail is
     * false.
     */
    protected boolean isValidEmailInput() {
        boolean valid = false;

        if (isEmailOptional()) {
            boolean isEmpty = StringUtil.isEmpty(mInputEmail.getText().toString());

            if (!isEmpty) {
                valid = mIsValidEmail;
            } else {
                valid = true;
            }
        } else {
            valid = mIsValidEmail;
        }

        return valid;
    }

    /**
     * Denotes whether the e-mail field is required to fill in.
     *
     * @return true if the e-mail field is optional, else false
     */
    protected boolean isEmailOptional() {
        return false;
    }

    /**
     * Performs view initialization, if necessary.
     *
     * @param view View to initialize.
     * @param savedInstanceState Saved state.
     */
    protected void onInitView(View view, Bundle savedInstanceState) {}

    /**
     * Gives subclasses the same watcher that gates the signup button.
     */
    protected InputTextWatcher getTextWatcher() {
        return mWatcher;
    }

    private void initViews(View view) {
        mBtnSignup = (ProgressButton) view.findViewById(R.id.btn_sign_up);
        mBtnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every click, before the subclass starts the
                // signup.
                FlurryManager.logEvent(FlurryEvent.SIGNUP_CONFIRMED);
                onSignupClicked(mBtnSignup);
            }
        });

        mInputFirstName = (EditText) view.findViewById(R.id.input_first_name);
        mInputLastName = (EditText) view.findViewById(R.id.input_last_name);
        mInputEmail = (AutoCompleteTextView) view.findViewById(R.id.input_email);
        mInputPassword = (EditText) view.findViewById(R.id.input_password);
        mCheckTos = (CheckBox) view.findViewById(R.id.check_tos);
        mTxtTos = (TextView) view.findViewById(R.id.txt_tos_and_privacy_policy);

        setTosAndPrivacyPolicyText();

        mInputPassword.addTextChangedListener(new PasswordTextChangeListener());
        mInputPassword.setOnFocusChangeListener(new PasswordFocusChangeListener());

        mInputEmail.setOnFocusChangeListener(new EmailFocusChangeListener());
        mInputEmail.addTextChangedListener(new EmailTextWatcher());

        // The e-mail field is not registered with the watcher itself; its state reaches the
        // watcher only through the button check set below.
        mWatcher = new InputTextWatcher(mBtnSignup);
        mWatcher.register(mInputFirstName);
        mWatcher.register(mInputLastName);
        mWatcher.register(mInputPassword, 3);
        mWatcher.register(mCheckTos);
        mWatcher.setOnButtonCheck(new InputTextWatcher.OnButtonCheckListener() {
            @Override
            public boolean onButtonCheck() {
                return isValidEmailInput();
            }
        });
    }

    /**
     * Initializes the e-mail suggestions based on the user accounts on the
     * device.
     */
    private void initEmailAutoComplete() {
        // Suggestions come from the accounts on the device, and a threshold of 1 makes the list
        // appear after the first typed character.
        List<String> emails = AccountUtil.getAccountEmails(getActivity());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.simple_dropdown_item, emails);
        mInputEmail.setAdapter(adapter);
        mInputEmail.setThreshold(1);
    }

    private void setTosAndPrivacyPolicyText() {
        String text = null;

        // The wording depends on the concrete subclass: a teacher fragment gets the teacher text,
        // any other subclass the student text.
        if (this instanceof SignupTeacherFragment) {
            text = getString(R.string.teacher_tos_and_privacy_policy);
        } else {
            text = getString(R.string.student_tos_and_privacy_policy);
        }

        String tos = getString(R.string.txt_terms_of_service);
        String privacyPolicy = getString(R.string.txt_privacy_policy);
        String tosUrl = getString(R.string.url_terms);
        String privacyPolicyUrl = getString(R.string.url_privacy);

        // Each call turns one phrase of the text into a link to its URL. The HTML is then parsed,
        // and LinkMovementMethod is what makes the links respond to taps.
        text = LinkUtil.addLinks(text, tos, tosUrl);
        text = LinkUtil.addLinks(text, privacyPolicy, privacyPolicyUrl);

        mTxtTos.setText(StringUtil.fromHtml(text));
        mTxtTos.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Asks the server whether the e-mail is free. Answers can arrive out of order while typing, so
     * only an answer for the text still in the field sets mIsValidEmail.
     */
    private void checkIfValidEmail(final String email) {
        NetworkCallback<CheckinResponse> callback = new NetworkCallback<CheckinResponse>() {
            @Override
            public void onSuccess(CheckinResponse response) {
                if (!email.equals(mInputEmail.getText().toString())) {
                    return;
                }

                if (response.isValidEmail()) {
                    mInputEmail.setError(null);
                    mIsValidEmail = true;
                } else {
                    mInputEmail.setError(EMAIL_TAKEN);
                    mIsValidEmail = false;
                }

                // The button is rechecked here because the flag changed outside any text event.
                mWatcher.checkButtonStatus();
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Failed to check if the e-mail is valid.",
                        error);
            }
        };

        CheckinRequest request = new CheckinRequest.Builder()
                .setEmail(email)
                .build(callback);

        request.addToQueue();
    }

    private class EmailTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Runs on every change of the e-mail text.
            String emailEntered = mInputEmail.getText().toString();

            // Empty text drops the flag and clears any error. A malformed address only drops the
            // flag, leaving the error message to the focus listener. A well-formed address starts
            // a server check and keeps the current flag until the answer arrives.
            if (StringUtil.isEmpty(emailEntered)) {
                mIsValidEmail = false;
                mInputEmail.setError(null);
            } else if (!StringUtil.isEmail(emailEntered)) {
                mIsValidEmail = false;
            } else {
                checkIfValidEmail(emailEntered);
            }

            // Rechecks right away so the button reflects a flag dropped above; a pending server
            // check rechecks again when it answers.
            mWatcher.checkButtonStatus();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class PasswordTextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Any edit clears the length error, which the focus listener sets again when focus
            // leaves a short password.
            mInputPassword.setError(null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {}

        @Override
        public void afterTextChanged(Editable s) {}
    }

    private class PasswordFocusChangeListener
            implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String password = mInputPassword.getText().toString();

                // This also applies to an empty password, since its length is 0.
                if (password.length() < 4) {
                    mInputPassword.setError(MUST_BE_4_OR_MORE_CHARS);
                }
            }
        }
    }

    private class EmailFocusChangeListener
            implements View.OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText view = (EditText) v;

            if (hasFocus) {
                // The drop-down is posted to run after the focus change has been handled, rather
                // than being shown from inside the callback.
                mInputEmail.post(new Runnable() {
                    @Override
                    public void run() {
                        mInputEmail.showDropDown();
                    }
                });
            } else {
                String emailEntered = view.getText().toString();

                // An empty field gets no error on focus loss; only non-empty malformed text does.
                if (!StringUtil.isEmpty(emailEntered)) {
                    if (!StringUtil.isEmail(emailEntered)) {
                        mInputEmail.setError(NOT_AN_EMAIL);
                    }
                }
            }
        }
    }

    /**
     * Posted only when the signup action succeeds.
     */
    public static final class OnSignupSuccessEvent {}
}
