/*
 * Runs the sign-in screen. A ViewAnimator holds the main login, forgot password, reset password,
 * remembered users and single user panels, and an ArrayDeque of child indices serves as a back
 * stack whose head is the panel on screen. Credentials from either login panel go through
 * tryToLogin to EdmodoAuthenticationClient. Its OnAuthResponse listener clears the button spinners
 * and, for a session user who is neither parent nor publisher, starts the next activity and
 * finishes. Dialog requests arrive as event-bus @Subscribe methods, and dialog button clicks come
 * back through onPositiveButtonClicked and onNegativeButtonClicked. The back stack, selected user,
 * pending removal and field visibility are saved in onSaveInstanceState and restored while the
 * views are built.
 */
package com.edmodo.authenticate;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.edmodo.AppSettings;
import com.edmodo.BaseActivity;
import com.edmodo.DialogFragmentFactory;
import com.edmodo.EventBus;
import com.edmodo.InputTextWatcher;
import com.edmodo.Session;
import com.edmodo.SimpleDialogFragment;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.analytics.FlurryEvent;
import com.edmodo.analytics.FlurryManager;
import com.edmodo.datastructures.LoginCachedUser;
import com.edmodo.datastructures.StratusAuthenticationResponse;
import com.edmodo.datastructures.User;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.VolleyManager;
import com.edmodo.network.post.ForgotPasswordRequest;
import com.edmodo.network.put.ResetPasswordRequest;
import com.edmodo.postsstream.PostsStreamActivity;
import com.edmodo.service.ServiceResponseHandler;
import com.edmodo.signup.NewUserExperienceActivity;
import com.edmodo.signup.SignupActivity;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.util.edmodo.SubdomainUtil;
import com.edmodo.util.lang.StringUtil;
import com.edmodo.util.log.LogUtil;
import com.edmodo.util.system.AccountUtil;
import com.edmodo.util.system.DeviceUtil;
import com.edmodo.view.LoginBackgroundImageView;
import com.edmodo.app.widget.ProgressTextButton;
import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;
import com.parse.Parse;
import com.squareup.otto.Subscribe;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A login screen that handles account creation and user authentication.
 */
public class LoginActivity extends BaseActivity implements ServiceResponseHandler {

    /**
     * Intent extra holding the Class to start after a successful login; onCreate falls back to
     * PostsStreamActivity when it is absent.
     */
    public static final String EXTRA_CLASS_TO_LAUNCH = "class_to_launch";

    // Password must be at least 4 character.
    public static final int MIN_PASSWORD_LENGTH = 4;

    /**
     * Tag class passed to LogUtil for this screen's log lines.
     */
    private static final Class CLASS = LoginActivity.class;

    /**
     * Query-parameter key that getPasswordResetToken looks for in the launching intent's data URI.
     */
    private static final String PASSWORD_RESET_TOKEN = "srttkn";
    /**
     * Bundle keys used by onSaveInstanceState and read back in the init methods; each pair must
     * use the same key on both sides.
     */
    private static final String STATE_BACK_STACK = "back_stack_list";
    private static final String STATE_CACHED_USERS = "cached_users";
    private static final String STATE_SELECTED_USER = "selected_user";
    private static final String STATE_SHOW_PASSWORD = "show_password";
    //this is the layout used for the login view of remebered users
    private static final int LAYOUT_REMEMBERED_USER_ID = R.layout.login_remembered_user;
    private static final String STATE_BG_INDEX = "bg_index";
    private static final String STATE_IS_SUBDOMAIN_FIELD_VISIBLE = "subdomain_field";
    private static final String STATE_USER_VIEW_ID_TO_REMOVE = "state_userViewIdToRemove";
    private static final String STATE_USER_TO_REMOVE = "state_userToRemove";
    /**
     * Keys for the extras attached to the link-account dialog and read back in
     * onNegativeButtonClicked.
     */
    private static final String EXTRA_USERNAME_OR_EMAIL = "username_or_email";
    private static final String EXTRA_PASSWORD = "password";
    private static final String EXTRA_RESPONSE = "response";

    /**
     * Index of the background drawable in use, kept so a recreated activity shows the same image;
     * -1 until initBackgroundImage runs.
     */
    private int mBgDrawableIndex = -1;

    /**
     * Flips between panels by child index; the AnimatorViews ordinals are those indices.
     */
    private ViewAnimator mViewAnimator;

    // View animator contains one or more animation view. Back stack tracks recently
    // displayed views.
    private ArrayDeque<Integer> mBackStack = new ArrayDeque<Integer>();

    // Two types of user that can log in.
    // 1. New user: Not been used for log in.
    // 2. Existing user: Credentials info cached.
    private ImageButton mSettingsButton;

    // This section is for new user.
    private AutoCompleteTextView mUsernameOrEmailField;
    /**
     * Fields of the main login panel; the login button is enabled by an InputTextWatcher on the
     * username and password fields.
     */
    private EditText mPasswordField;
    private EditText mSubdomainField;
    private TextView mForgotPasswordTextView;
    private ProgressTextButton mLoginButton;

    // This section is for existing user.
    private NetworkImageView mRememberedUserImageView;
    /**
     * Widgets of the single user panel, which is filled from mSelectedUser by setSingleUserView.
     */
    private TextView mRememberedUserTextView;
    private ProgressTextButton mRememberedUserLoginButton;
    private EditText mRememberedUserPasswordEditText;

    // This section is for users that the user have logged in.
    private ViewGroup mRememberedUsersContainer;
    /**
     * Id of the remembered-user row waiting for removal confirmation, saved across recreation;
     * reset to -1 once the row is removed.
     */
    private int mRememberedUserViewId;
    /**
     * Cached user chosen by a long press, held until the clear-user dialog is confirmed.
     */
    private LoginCachedUser mRememberedUserToRemove;

    // Forgot password view related fields.
    private EditText mForgotPasswordEmailField;
    /**
     * Send button for the forgot password request; it is enabled only while the email field holds
     * an address that StringUtil.isEmail accepts.
     */
    private ProgressTextButton mForgotPasswordSendButton;

    // Reset password view related fields.
    private String mToken;
    /**
     * The token comes from the launching URI and is sent with the new password in resetPassword.
     */
    private EditText mNewPassword;
    /**
     * Toggles whether the new password is shown in plain text; see updateNewPasswordInputType.
     */
    private CheckBox mShowPassword;
    private ProgressTextButton mResetPasswordSendButton;

    // Refactored authentication code.
    private EdmodoAuthenticationClient mAuthClient;

    // Current selected user.
    private LoginCachedUser mSelectedUser;

    // Cached users.
    private ArrayList<LoginCachedUser> mCachedUsers;

    // Class refers to the default activity to launch after login.
    private Class<?> mClassToLaunch;

    /**
     * User type picked in the signup dialog, read by onSignupSuccess when SignupActivity returns
     * OK.
     */
    private User.Type mSignupUserType;

    /**
     * Callback for the auth client; each branch hides the spinners on both login buttons, because
     * tryToLogin shows them on both.
     */
    private EdmodoAuthenticationClient.OnAuthResponse mAuthListener =
            new EdmodoAuthenticationClient.OnAuthResponse() {

        @Override
        public void onSuccess() {
            hideButtonProgressIndicator();

            // A successful response leads on only if a session now exists; parent and publisher
            // accounts get a notice and their session is deleted, so they stay on this screen.
            if (Session.isSessionExists()) {
                User user = Session.getCurrentUser();
                if (user.isParent()) {
                    DialogFragmentFactory.showDialogWithOkButton(
                            LoginActivity.this,
                            R.string.no_parent_login_message);
                    Session.deleteSession();
                } else if (user.isPublisher()) {
                    DialogFragmentFactory.showDialogWithOkButton(
                            LoginActivity.this,
                            R.string.no_publisher_login_message);
                    Session.deleteSession();
                } else {
                    onLoginSuccess();
                }
            }
        }

        @Override
        public void onPending(AuthenticationResponse resposne) {
            hideButtonProgressIndicator();
        }

        @Override
        public void onFailure(NetworkError error) {
            hideButtonProgressIndicator();
        }
    };

    /**
     * Set only when the activity was started by AccountManager; finish() reports back to it once
     * and then clears it.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Result handed to the account authenticator in finish(); while it is null, finish() reports a
     * cancel instead.
     */
    private Bundle mResultBundle = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after setContentView, since every init step looks up views in the
        // inflated layout.
        setContentView(R.layout.login_activity);
        initViews(savedInstanceState);

        // When AccountManager started this screen, onRequestContinued tells it the request is
        // still being handled by the UI.
        mAccountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        mClassToLaunch = (Class) getIntent().getSerializableExtra(EXTRA_CLASS_TO_LAUNCH);
        if (mClassToLaunch == null) {
            mClassToLaunch = PostsStreamActivity.class;
        }

        // Built after initViews and handed the saved state, so the client can restore its own
        // fields; onSaveInstanceState later calls into it, so it must exist by then.
        mAuthClient = new EdmodoAuthenticationClient(savedInstanceState, mAuthListener);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // The client is registered from onResumeFragments and unregistered in onPause, so it
        // reacts only while this screen is in front; the two calls must stay paired.
        mAuthClient.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAuthClient.unRegister();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Bundles cannot hold an ArrayDeque, so the stack is copied to a list in head-first order;
        // initViews rebuilds it with the ArrayDeque constructor, which appends in the same order,
        // so the head stays the panel on screen.
        outState.putIntegerArrayList(STATE_BACK_STACK, new ArrayList<Integer>(mBackStack));
        outState.putParcelable(STATE_SELECTED_USER, mSelectedUser);
        outState.putParcelableArrayList(STATE_CACHED_USERS, mCachedUsers);
        // Visibility is saved as a boolean, so a field that is INVISIBLE is restored as GONE by
        // initMainLoginView.
        outState.putBoolean(STATE_IS_SUBDOMAIN_FIELD_VISIBLE,
                mSubdomainField.getVisibility() == View.VISIBLE);
        outState.putInt(STATE_BG_INDEX, mBgDrawableIndex);
        outState.putBoolean(STATE_SHOW_PASSWORD, mShowPassword.isChecked());
        outState.putParcelable(STATE_USER_TO_REMOVE, mRememberedUserToRemove);
        outState.putInt(STATE_USER_VIEW_ID_TO_REMOVE, mRememberedUserViewId);
        mAuthClient.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is the ordinal of REQUEST_SIGN_UP, which is 0; results from other codes
        // or non-OK results fall through to the base class only.
        if (requestCode == RequestCode.REQUEST_SIGN_UP.ordinal() &&
                resultCode == RESULT_OK) {
            onSignupSuccess();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Report to the AccountManager caller before the activity closes; nulling the response
        // keeps a second finish() from reporting again.
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Pops the visible panel and shows the one below it. For example, with
        // REMEMBERED_USERS_VIEW (3) pushed first and MAIN_LOGIN_VIEW (0) on top, the deque is [0,
        // 3]; back pops 0 and shows 3, and the next back empties the stack and falls to the
        // default handling.
        if (!mBackStack.isEmpty()) {
            mBackStack.pop();
            if (!mBackStack.isEmpty()) {
                mViewAnimator.setDisplayedChild(mBackStack.peek());
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPositiveButtonClicked(DialogFragmentFactory.DialogId id, Bundle extras) {
        // After the email-sent or reset-success dialog, the panel under the current one is shown
        // again.
        if (id == DialogFragmentFactory.DialogId.FORGOT_PASSWORD_EMAIL_SENT ||
                id == DialogFragmentFactory.DialogId.RESET_PASSWORD_SUCCESS) {
            goToPreviousViewInStack();
        } else if (id == DialogFragmentFactory.DialogId.CLEAR_REMEMBERED_USER) {
            onClearUserOkButtonClick();
        } else if (id == DialogFragmentFactory.DialogId.LINK_EDMODO_ACCOUNT) {
            onShowMergeEdmodoAccountDialog();
        } else {
            super.onPositiveButtonClicked(id, extras);
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogFragmentFactory.DialogId id, Bundle extras) {
        if (id == DialogFragmentFactory.DialogId.LINK_EDMODO_ACCOUNT) {
            // The negative button of the link-account dialog is labelled create account; its
            // extras carry the credentials and the parsed response put there by
            // onShowLinkEdmodoAccountDialog.
            StratusAuthenticationResponse response = extras.getParcelable(EXTRA_RESPONSE);
            int schoolId = response.getSchoolId();
            // A school id of -1 means the response named no school, so a teacher picks one from
            // the returned list and a student is asked for a school code; any other user type gets
            // no follow-up.
            if (schoolId != -1) {
                String usernameOrEmail = extras.getString(EXTRA_USERNAME_OR_EMAIL);
                String password = extras.getString(EXTRA_PASSWORD);
                mAuthClient.createAccount(usernameOrEmail, password, schoolId);
            } else {
                if (response.getUserType() == User.Type.TEACHER) {
                    EventBus.post(new EdmodoAuthenticationClient.ShowSchoolSelectDialogEvent(
                            response.getSchools()));
                } else if (response.getUserType() == User.Type.STUDENT) {
                    EventBus.post(new EdmodoAuthenticationClient.ShowSchoolCodeDialogEvent());
                }
            }
        } else {
            super.onNegativeButtonClicked(id, extras);
        }
    }

    @Override
    protected boolean isActiveSessionRequired() {
        // The login screen has to open without a signed-in session.
        return false;
    }

    /**
     * Runs when the clear-user dialog is confirmed; it drops the user from the Session cache and
     * removes its row by the id stored at the long press.
     */
    private void onClearUserOkButtonClick() {
        Session.removeCachedUser(mRememberedUserToRemove);
        mRememberedUsersContainer.removeView(
                mRememberedUsersContainer.findViewById(mRememberedUserViewId));
        mRememberedUserToRemove = null;
        mRememberedUserViewId = -1;

        // Only tha 'New user' view in the view container.
        if (mRememberedUsersContainer.getChildCount() <= 1) {
            mBackStack.clear();
            mBackStack.push(AnimatorViews.MAIN_LOGIN_VIEW.ordinal());
            mViewAnimator.setDisplayedChild(mBackStack.peek());
        }
    }

    /**
     * Pops the current panel and shows the next one down; this relies on at least two entries
     * being on the stack.
     */
    private void goToPreviousViewInStack() {
        mBackStack.pop();
        mViewAnimator.setDisplayedChild(mBackStack.peek());
    }

    /**
     * Builds every panel, then sets up the back stack. The panel inits must come first because
     * initRememberedUsersView fills mCachedUsers, which picks the starting panel here.
     */
    private void initViews(Bundle savedInstanceState) {
        mViewAnimator = (ViewAnimator) findViewById(R.id.view_animator);

        initBackgroundImage(savedInstanceState);

        initMainLoginView(savedInstanceState);

        initForgotPasswordView(savedInstanceState);

        initResetPasswordView(savedInstanceState);

        initRememberedUsersView(savedInstanceState);

        initSingleUserView(savedInstanceState);

        // Not showing debug settings.
        initDebugSettings();

        // On recreation the saved stack and the pending removal are restored as saved, and the
        // reset token is not read again.
        if (savedInstanceState != null) {
            mBackStack = new ArrayDeque<Integer>(
                    savedInstanceState.getIntegerArrayList(STATE_BACK_STACK));
            mRememberedUserToRemove = savedInstanceState.getParcelable(STATE_USER_TO_REMOVE);
            mRememberedUserViewId = savedInstanceState.getInt(STATE_USER_VIEW_ID_TO_REMOVE);
        } else {
            // Fresh start: the base panel is the remembered-users list when cached users exist,
            // otherwise the main login form.
            if (mCachedUsers == null || mCachedUsers.isEmpty()) {
                mBackStack.push(AnimatorViews.MAIN_LOGIN_VIEW.ordinal());
            } else {
                mBackStack.push(AnimatorViews.REMEMBERED_USERS_VIEW.ordinal());
            }

            // Check if password reset token exist to determine whether to show password reset
            // view or not.
            mToken = getPasswordResetToken(getIntent().getData());
            // A reset token in the launch URI puts the reset panel on top of the base panel, so
            // back returns to the normal login panel; any signed-in user is logged out first.
            if (mToken != null) {
                // Log out current user if there is any.
                mEdmodoManager.logOut();
                mBackStack.push(AnimatorViews.RESET_PASSWORD_VIEW.ordinal());
            }
        }

        mViewAnimator.setDisplayedChild(mBackStack.peek());
    }

    private void initSingleUserView(Bundle savedInstanceState) {
        mRememberedUserImageView = (NetworkImageView) findViewById(
                R.id.cached_user_avatar_image_view);
        mRememberedUserTextView = (TextView) findViewById(R.id.txt_displayname_cached_user);
        mRememberedUserLoginButton = (ProgressTextButton) findViewById(R.id.login_cached_user);
        mRememberedUserLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single user panel is reached by clicking a remembered row, which sets
                // mSelectedUser; the null check only logs.
                if (mSelectedUser == null) {
                    LogUtil.w(CLASS, "mSelectedUser is null.");
                } else {
                    DeviceUtil.hideVirtualKeyboard(LoginActivity.this, mRememberedUserLoginButton);
                    tryToLogin(
                            mSelectedUser.getUsername(),
                            mRememberedUserPasswordEditText.getText().toString(),
                            mSelectedUser.getSubdomain());
                }
            }
        });

        mRememberedUserPasswordEditText = (EditText) findViewById(R.id.password_cached_user);
        mRememberedUserPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard Done action logs in only while the login button is enabled, so it
                // obeys the same input check as the button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (mRememberedUserLoginButton.isEnabled()) {
                        DeviceUtil.hideVirtualKeyboard(LoginActivity.this,
                                mRememberedUserPasswordEditText);
                        tryToLogin(
                                mSelectedUser.getUsername(),
                                mRememberedUserPasswordEditText.getText().toString(),
                                mSelectedUser.getSubdomain());
                        handled = true;
                    }
                }

                return handled;
            }
        });

        // Enables the remembered-user login button according to the InputTextWatcher's check on
        // the password field.
        InputTextWatcher watcher = new InputTextWatcher(mRememberedUserLoginButton);
        watcher.register(mRememberedUserPasswordEditText, 3);

        if (savedInstanceState != null) {
            mSelectedUser = savedInstanceState.getParcelable(STATE_SELECTED_USER);
            // Refills the avatar and name of the single user panel after recreation.
            if (mSelectedUser != null) {
                setSingleUserView(mSelectedUser);
            }
        }
    }

    private void initRememberedUsersView(Bundle savedInstanceState) {
        mRememberedUsersContainer = (ViewGroup) findViewById(R.id.existing_users_container);
        ArrayList<LoginCachedUser> cachedUsers = Session.getCachedUsers();
        // When the Session has no cached users, no rows are added and mCachedUsers stays null;
        // initViews treats null and empty alike.
        if (!cachedUsers.isEmpty()) {
            mCachedUsers = cachedUsers;

            // Row ids come from the child count at insert time, so with two cached users the rows
            // get ids 1 and 2 and the new-login row gets 3.
            for (LoginCachedUser user : cachedUsers) {
                addUserToView(user);
            }

            // The user wants to log in with a new account.
            addUserToView(LoginCachedUser.createNewLoginUser());
        }
    }

    private void initForgotPasswordView(Bundle savedInstanceState) {
        mForgotPasswordEmailField = (EditText) findViewById(R.id.forgot_pwd_email);
        mForgotPasswordSendButton = (ProgressTextButton) findViewById(R.id.forgot_pwd_send);
        mForgotPasswordSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
        InputTextWatcher forgotPasswordSendWatcher =
                new InputTextWatcher(mForgotPasswordSendButton);
        forgotPasswordSendWatcher.register(mForgotPasswordEmailField);
        // Replaces the watcher's check with an email test, so text that is not an email keeps Send
        // disabled.
        forgotPasswordSendWatcher.setOnButtonCheck(new InputTextWatcher.OnButtonCheckListener() {
            public boolean onButtonCheck() {
                return StringUtil.isEmail(mForgotPasswordEmailField.getText().toString());
            }
        });
        // Applies the check once at start, so the button is in the right state before the user
        // types.
        forgotPasswordSendWatcher.checkButtonStatus();
    }

    private void initResetPasswordView(Bundle savedInstanceState) {
        mNewPassword = (EditText) findViewById(R.id.reset_password);
        mShowPassword = (CheckBox) findViewById(R.id.show_password);
        mShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNewPasswordInputType();
            }
        });
        mResetPasswordSendButton = (ProgressTextButton) findViewById(R.id.reset_pwd_send);
        mResetPasswordSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword();
            }
        });
        // setChecked does not fire the OnClickListener, so the input type is reapplied by hand to
        // match the restored box.
        if (savedInstanceState != null) {
            boolean isChecked = savedInstanceState.getBoolean(STATE_SHOW_PASSWORD);
            mShowPassword.setChecked(isChecked);
            updateNewPasswordInputType();
        }
    }

    private void initMainLoginView(Bundle savedInstanceState) {
        mLoginButton = (ProgressTextButton) findViewById(R.id.login);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtil.hideVirtualKeyboard(LoginActivity.this, mLoginButton);
                tryToLoginFromNewUserScreen();
            }
        });

        mUsernameOrEmailField = (AutoCompleteTextView) findViewById(
                R.id.username_or_email_auto_complete_text_view);
        initEmailAutoComplete();

        mPasswordField = (EditText) findViewById(R.id.password);
        mPasswordField.setOnEditorActionListener(new DoneKeyListener());

        mSubdomainField = (EditText) findViewById(R.id.subdomain);
        mSubdomainField.setOnEditorActionListener(new DoneKeyListener());

        InputTextWatcher watcher = new InputTextWatcher(mLoginButton);
        watcher.register(mUsernameOrEmailField);
        // Login is enabled by the watcher's check on the username and password fields; the
        // subdomain field is not registered, so it may stay empty.
        watcher.register(mPasswordField, 3);

        mSettingsButton = (ImageButton) findViewById(R.id.btn_settings);
        mSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the settings button is pressed, the password field's keyboard action
                // becomes Next, so Done login on the password field no longer applies after that.
                mPasswordField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                if (mSubdomainField.getVisibility() == View.VISIBLE) {
                    mSubdomainField.setVisibility(View.GONE);
                } else {
                    mSubdomainField.setVisibility(View.VISIBLE);
                }
            }
        });

        mForgotPasswordTextView = (TextView) findViewById(R.id.forgot_password);
        mForgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Pushing the forgot password panel lets back or the email-sent dialog return to
                // the login form.
                mBackStack.push(AnimatorViews.FORGOT_PASSWORD_VIEW.ordinal());
                mViewAnimator.setDisplayedChild(mBackStack.peek());
            }
        });

        Button btnSignUp = (Button) findViewById(R.id.btn_sign_up);

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timed signup analytics event starts before the user type dialog is shown.
                FlurryManager.startTimedEvent(FlurryEvent.SIGNUP);
                showSignupDialog();
            }
        });

        // Reapplies the saved subdomain field visibility; on a fresh start the layout's own
        // visibility is kept.
        if (savedInstanceState != null) {
            boolean isSubdomainVisible = savedInstanceState
                    .getBoolean(STATE_IS_SUBDOMAIN_FIELD_VISIBLE);
            if (isSubdomainVisible) {
                mSubdomainField.setVisibility(View.VISIBLE);
            } else {
                mSubdomainField.setVisibility(View.GONE);
            }
        }
    }

    private void initBackgroundImage(Bundle savedInstanceState) {
        LoginBackgroundImageView bgImageView = (LoginBackgroundImageView) findViewById(
                R.id.login_bkg_image);

        // Reuses the saved index so a recreated activity keeps its background; a fresh start picks
        // a random one and stores its index for saving.
        if (savedInstanceState != null) {
            mBgDrawableIndex = savedInstanceState.getInt(STATE_BG_INDEX);
            bgImageView.setBgDrawable(mBgDrawableIndex);
        } else {
            mBgDrawableIndex = bgImageView.setRandomBgDrawable();
        }
    }

    private void initDebugSettings() {
    }

    private void initEmailAutoComplete() {
        // Username suggestions are the email addresses of the accounts that AccountUtil reads from
        // the device.
        List<String> emailsList = AccountUtil.getAccountEmails(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this, R.layout.simple_dropdown_item, emailsList);
        mUsernameOrEmailField.setAdapter(adapter);
    }

    private void setSingleUserView(LoginCachedUser user) {
        // NetworkImageView shows the default picture until the avatar URL loads, or in its place
        // if it cannot.
        mRememberedUserImageView.setDefaultImageResId(R.drawable.default_profile_pic);
        mRememberedUserImageView.setImageUrl(user.getAvatar(), VolleyManager.getImageLoader());
        mRememberedUserTextView.setText(user.getDisplayName());
    }

    private void addUserToView(final LoginCachedUser user) {
        // Each row is inflated without a parent and then added to the container at the end of this
        // method.
        View view = LayoutInflater
                .from(this).inflate(LAYOUT_REMEMBERED_USER_ID, null);
        // The id is set before the row is added; onClearUserOkButtonClick finds the row by this
        // id.
        view.setId(mRememberedUsersContainer.getChildCount() + 1);
        RememberedUserViewHolder vh = new RememberedUserViewHolder(view);
        vh.setUser(user);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rows with user id -1 are the new-login entry and cannot be removed; returning
                // true consumes the long press either way, so no click follows.
                if (user.getUserId() != -1) {
                    // Prompt dialog asking user to confirm removing the users.
                    mRememberedUserToRemove = user;
                    mRememberedUserViewId = v.getId();
                    DialogFragmentFactory.showClearRememberedUserDialogFragment(LoginActivity.this);
                }

                return true;
            }
        });
        mRememberedUsersContainer.addView(view);
    }

    @Override
    protected boolean showLoginActivity(Class<?> classAfterLogin, Intent intent) {
        // we're already in LoginActivity so we won't show an activity
        // and instead do nothing
        return false;
    }

    private void showSignupDialog() {
        SignupUserSelectDialog signupUserDialog = new SignupUserSelectDialog();
        signupUserDialog.show(getSupportFragmentManager(), SignupUserSelectDialog.class.getSimpleName());
    }

    @Subscribe
    public void onSignupUserTypeSelected(SignupUserSelectDialog.SignupClickEvent event) {
        // The chosen type is kept until onActivityResult, where onSignupSuccess uses it.
        mSignupUserType = event.getUserType();
        SignupActivity.launch(this, event.getUserType(), RequestCode.REQUEST_SIGN_UP);
    }

    @Override
    public void onAuthenticationFailure() {
    }

    @Subscribe
    public void onShowBadPasswordDialog(EdmodoAuthenticationClient.ShowBadPasswordDialogEvent event) {
        // Shown when the client reports wrong credentials.
        DialogFragmentFactory.showDialogWithOkButton(this,
                R.string.error,
                R.string.error_invalid_user_credentials);
    }

    @Subscribe
    public void onShowGroupCodeDialog(EdmodoAuthenticationClient.ShowGroupCodeDialogEvent event) {
        GroupJoinDialogFragment groupJoinFragment = new GroupJoinDialogFragment();
        groupJoinFragment.show(getSupportFragmentManager(), GroupJoinDialogFragment.class
                .getSimpleName());
    }

    @Subscribe
    public void onShowSchoolCodeDialog(
            EdmodoAuthenticationClient.ShowSchoolCodeDialogEvent event) {
        SchoolCodeDialogFragment schoolCode = new SchoolCodeDialogFragment();
        schoolCode.show(getSupportFragmentManager(), SchoolCodeDialogFragment.class.getSimpleName());
    }

    @Subscribe
    public void onShowSubdomainPromptDialog(EdmodoAuthenticationClient.ShowSubdomainPromptDialogEvent event) {
        // The message text comes from the event rather than from a resource.
        DialogFragmentFactory.showDialogWithOkButton(
                this,
                Edmodo.getStringById(R.string.error),
                event.getMessage());
    }

    @Subscribe
    public void onShowAuthenticationFailDialog(EdmodoAuthenticationClient.ShowAuthenticationFailDialogEvent event) {
        DialogFragmentFactory.showDialogWithOkButton(this,
                R.string.no_network_title,
                R.string.login_failed);
    }

    @Subscribe
    public void onShowLinkEdmodoAccountDialog(EdmodoAuthenticationClient.ShowLinkEdmodoAccountDialogEvent event) {
        // The dialog's extras carry the credentials and response, so the create-account choice in
        // onNegativeButtonClicked can continue without the original event.
        new SimpleDialogFragment.Builder()
                .setDialogId(DialogFragmentFactory.DialogId.LINK_EDMODO_ACCOUNT)
                .setTitle(R.string.dlg_merge_create_accnt_title)
                .setMessage(R.string.dlg_merge_accnt_msg)
                .setNegativeButtonText(R.string.btn_create_accnt)
                .setPositiveButtonText(R.string.btn_merge)
                .setExtra(EXTRA_USERNAME_OR_EMAIL, event.getUsernameOrEmail())
                .setExtra(EXTRA_PASSWORD, event.getPassword())
                .setExtra(EXTRA_RESPONSE, event.getResponse())
        .show(this);
    }

    @Subscribe
    public void showSchoolSelectDialog(
            EdmodoAuthenticationClient.ShowSchoolSelectDialogEvent event) {
        SchoolSelectDialogFragment schoolSelect =
                SchoolSelectDialogFragment.newInstance((ArrayList) event.getSchools());
        schoolSelect.show(getSupportFragmentManager(), SchoolSelectDialogFragment.class.getSimpleName());
    }

    @Subscribe
    public void showStratusErrorDialog(EdmodoAuthenticationClient.ShowStratusErrorDialogEvent event) {
        // StratusErrorEvent is posted before the dialog appears, so other subscribers can react to
        // the error.
        EventBus.post(new StratusErrorEvent());
        int messageResId;
        StratusAuthenticationResponse.StratusError error = event.getError();
        // Two known Stratus errors get their own messages; any other value, null included, shows
        // the generic unknown-error text.
        if (error == StratusAuthenticationResponse.StratusError.INVALID_EDMODO_USER_CREDS) {
            messageResId = R.string.dlg_stratus_invalid_edmodo_user_creds;
        } else if (error == StratusAuthenticationResponse.StratusError.INVALID_MERGE_EDMODO_USER_TYPE) {
            messageResId = R.string.dlg_stratus_invalid_merge_edmodo_user_type;
        } else {
            messageResId = R.string.dlg_stratus_error_unknown;
        }

        DialogFragmentFactory.showDialogWithOkButton(this, R.string.error, messageResId);
    }

    /**
     * Scans the URI query for the reset-token key and returns its value. For example, the query
     * "a=1&k=v" splits into "a=1" and "k=v", and when k is the token key the result is "v". Pairs
     * without '=' are skipped, the first match wins, and a null URI or query gives null.
     */
    private static String getPasswordResetToken(Uri uri) {
        String token = null;
        if (uri != null) {
            String query = uri.getQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int idx = pair.indexOf("=");
                    if (idx != -1) {
                        String key = pair.substring(0, idx);
                        if (PASSWORD_RESET_TOKEN.equals(key)) {
                            token = pair.substring(idx + 1);
                            break;
                        }
                    }
                }
            }
        }
        return token;
    }

    private void forgotPassword() {
        // A final local copy of the button lets the async callback stop its spinner.
        final ProgressTextButton forgotPasswordSendButton = mForgotPasswordSendButton;
        forgotPasswordSendButton.showProgressIndicator(true);
        String email = mForgotPasswordEmailField.getText().toString();
        com.edmodo.androidlibrary.network.NetworkCallback<JSONObject> callback =
                new com.edmodo.androidlibrary.network.NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                forgotPasswordSendButton.showProgressIndicator(false);
                // The email is read again from the field, so the dialog names whatever the field
                // holds when the reply arrives.
                String email = mForgotPasswordEmailField.getText().toString();
                DialogFragmentFactory.showForgotPasswordEmailSentDialogFragment(
                        LoginActivity.this, email);
            }

            @Override
            public void onError(NetworkError error) {
                LogUtil.e(CLASS, "Error requesting password reset.", error);
                forgotPasswordSendButton.showProgressIndicator(false);
                //TODO present proper error message
                mForgotPasswordEmailField.setError(getString(R.string.error_no_email_found));
            }
        };

        // The request is queued and the callback runs when it finishes; until then the send button
        // shows progress.
        new ForgotPasswordRequest(email, callback).addToQueue();
    }

    private void resetPassword() {
        final ProgressTextButton resetPasswordSendButton = mResetPasswordSendButton;
        resetPasswordSendButton.showProgressIndicator(true);
        final String newPassword = mNewPassword.getText().toString();
        NetworkCallback<JSONObject> callback = new NetworkCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                resetPasswordSendButton.showProgressIndicator(false);
                DialogFragmentFactory.showResetPasswordSuccessDialogFragment(
                        LoginActivity.this);
            }

            @Override
            public void onError(VolleyError error) {
                LogUtil.e(CLASS, "Error resetting password.", error);
                resetPasswordSendButton.showProgressIndicator(false);
                DialogFragmentFactory.showResetPasswordFailedDialogFragment(LoginActivity.this);
            }
        };

        // The same value goes in as both new password and confirmation, together with the token
        // taken from the launch URI.
        new ResetPasswordRequest(mToken, newPassword, newPassword, callback).addToQueue();
    }

    /**
     * Reads the main panel's three fields; the subdomain is the empty string when the field was
     * never filled.
     */
    private void tryToLoginFromNewUserScreen() {
        // Get the username, password and subdomain to start the authentication.
        String usernameOrEmail = mUsernameOrEmailField.getText().toString();
        String password = mPasswordField.getText().toString();
        String subdomain = mSubdomainField.getText().toString();
        tryToLogin(usernameOrEmail, password, subdomain);
    }

    private void tryToLogin(String usernameOrEmail, String password, String subdomain) {
        showButtonProgressIndicator();
        // The subdomain is normalized by SubdomainUtil before it reaches the auth client, for both
        // the new-user and remembered-user paths.
        String s = SubdomainUtil.formatSubdomain(subdomain);
        mAuthClient.logIn(usernameOrEmail, password, s);
    }

    private void showButtonProgressIndicator() {
        // Both login buttons change together because the auth listener does not know which panel
        // started the attempt.
        mLoginButton.showProgressIndicator(true);
        mRememberedUserLoginButton.showProgressIndicator(true);
    }

    private void hideButtonProgressIndicator() {
        mLoginButton.showProgressIndicator(false);
        mRememberedUserLoginButton.showProgressIndicator(false);
    }

    protected void onLoginSuccess() {
        Intent i;
        // An activity launched with ACTION_MAIN passes its own intent on, keeping its action and
        // data; other launches start the next screen with a fresh intent.
        if (getIntent() != null && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            i = getIntent();
        } else {
            i = new Intent();
        }

        // When the new-user-experience setting is on, it takes priority over mClassToLaunch.
        if (AppSettings.getNewUserExperience(this)) {
            i.setClass(this, NewUserExperienceActivity.class);
        } else {
            i.setClass(this, mClassToLaunch);
        }
        ActivityUtil.startActivity(this, i);
        // finish() closes this screen and reports to an AccountManager caller if one is waiting.
        finish();
    }

    private void onSignupSuccess() {
        // A teacher who just signed up goes straight to NewUserExperienceActivity; other types
        // take the normal login-success path.
        if (mSignupUserType == User.Type.TEACHER) {
            Intent intent = new Intent(this, NewUserExperienceActivity.class);
            ActivityUtil.startActivity(this, intent);
            finish();
        } else {
            onLoginSuccess();
        }
    }

    private void initParse() {
        // Parse is initialized with the application id and client key from string resources, and
        // its logging is limited to errors.
        Parse.initialize(this,
                getString(R.string.parse_application_id),
                getString(R.string.parse_client_key));
        Parse.setLogLevel(Log.ERROR);
    }

    private void updateNewPasswordInputType() {
        int inputType;
        // Checked shows the password as plain text, unchecked masks it; both keep TYPE_CLASS_TEXT.
        if (mShowPassword.isChecked()) {
            inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        } else {
            inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }

        mNewPassword.setInputType(inputType);
    }

    /**
     * The merge choice of the link-account dialog opens a separate merge dialog.
     */
    private void onShowMergeEdmodoAccountDialog() {
        MergeAccountDialogFragment mergeFragment = new MergeAccountDialogFragment();
        mergeFragment.show(getSupportFragmentManager(), MergeAccountDialogFragment.class.getSimpleName());
    }

    /**
     * Ordinals serve as request codes, so REQUEST_SIGN_UP is sent and matched as 0.
     */
    private enum RequestCode {
        REQUEST_SIGN_UP
    }

    /**
     * Ordinals are passed to setDisplayedChild, so this order must match the order of children
     * under view_animator in the layout; reordering either changes which panel each name shows.
     */
    private enum AnimatorViews {
        MAIN_LOGIN_VIEW,
        FORGOT_PASSWORD_VIEW,
        RESET_PASSWORD_VIEW,
        REMEMBERED_USERS_VIEW,
        SINGLE_USER_VIEW;
    }

    /**
     * Binds one remembered-user row and makes a click on it select that user and open the right
     * panel.
     */
    private final class RememberedUserViewHolder {
        private final View mRootView;
        private final ImageView mLogInImageView;
        private final NetworkImageView mAvatarImageView;
        private final TextView mTextView;

        public RememberedUserViewHolder(View view) {
            mRootView = view;
            mLogInImageView = (ImageView) view.findViewById(R.id.img_log_in);
            mAvatarImageView = (NetworkImageView) view.findViewById(R.id.img_user_avatar);
            mTextView = (TextView) view.findViewById(R.id.txt_displayname);
        }

        public void setUser(final LoginCachedUser user) {
            // A user id of -1 marks the new-login entry, which shows the log-in icon instead of an
            // avatar.
            if (user.getUserId() == -1) {
                // New login image view.
                mLogInImageView.setVisibility(View.VISIBLE);
                mAvatarImageView.setVisibility(View.GONE);
            } else {
                mLogInImageView.setVisibility(View.GONE);
                mAvatarImageView.setVisibility(View.VISIBLE);
                mAvatarImageView.setDefaultImageResId(R.drawable.default_profile_pic);
                mAvatarImageView.setImageUrl(user.getAvatar(), VolleyManager.getImageLoader());
            }
            mTextView.setText(user.getDisplayName());
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click sets mSelectedUser even for the new-login entry, then pushes the
                    // main form or the filled single user panel, so back returns to this list.
                    mSelectedUser = user;

                    // New user, go to main log in view.
                    if (mSelectedUser.getUserId() == -1) {
                        mBackStack.push(AnimatorViews.MAIN_LOGIN_VIEW.ordinal());
                    } else {
                        setSingleUserView(mSelectedUser);
                        mBackStack.push(AnimatorViews.SINGLE_USER_VIEW.ordinal());
                    }
                    mViewAnimator.setDisplayedChild(mBackStack.peek());
                }
            });
        }
    }

    /**
     * Done on the password or subdomain field logs in from the main form, but only while the login
     * button is enabled.
     */
    private final class DoneKeyListener implements TextView.OnEditorActionListener {

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mLoginButton.isEnabled()) {
                    DeviceUtil.hideVirtualKeyboard(LoginActivity.this, mPasswordField);
                    tryToLoginFromNewUserScreen();
                    handled = true;
                }
            }
            return handled;
        }
    }

    /**
     * Empty marker posted by showStratusErrorDialog just before the error dialog appears.
     */
    public static final class StratusErrorEvent { }
}
