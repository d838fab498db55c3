/*
 * Hosts the sign-in, sign-up, OAuth, Google and account-merge screens in one activity and acts as
 * the listener for each of their fragments. The username/password and registration paths end with
 * an authorization code. onAuthenticationSuccess records the Flow in mFlow and calls requestToken,
 * and a token success calls requestUser. Only parent users are saved to the Session: SIGN_UP then
 * moves to name input, and other flows go to finishAuthentication. Non-parent users have their
 * session deleted and get a dialog. mFlow is shared across these asynchronous callbacks, so each
 * entry point sets it before the chain runs.
 */
package com.edmodo.parents.authenticate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseGoogleActivity;
import com.edmodo.androidlibrary.GoogleLogin;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.SimpleDialogFragment;
import com.edmodo.androidlibrary.authenticate.AuthenticationCompletable;
import com.edmodo.androidlibrary.authenticate.OAuthFragment;
import com.edmodo.androidlibrary.authenticate.TosPrivacyPolicyFragment;
import com.edmodo.app.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.base.Guest;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest;
import com.edmodo.androidlibrary.network.post.GetOAuthTokenRequest;
import com.edmodo.androidlibrary.network.post.LoginRequest;
import com.edmodo.androidlibrary.notifications.FirebaseInstanceManager;
import com.edmodo.app.util.ActivityUtil;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.app.page.auth.RecoverPasswordActivity;
import com.edmodo.parents.library.ToastManager;
import com.edmodo.app.page.auth.step.LoginFragment;

@Guest
public class AuthActivity extends BaseGoogleActivity implements AuthHomeFragment.AuthHomeFragmentListener,
        AuthenticationCompletable, LoginFragment.LoginFragmentListener, SimpleDialogFragment.OnDialogDoneListener,
        RegistrationFragment.RegistrationListener, ParentsNameInputFragment.NameInputFragmentListener,
        AccountMergeFragment.AccountMergeFragmentListener, GoogleLogin.GoogleLoginCallback, OAuthFragment.OAuthFragmentListener {

    /**
     * The FIRST_FRAGMENT_IS_* values travel in the KEY_FIRST_FRAGMENT extra and are mapped by
     * createMainContentFragment. Any value not matched there, including FIRST_FRAGMENT_IS_AUTH,
     * shows AuthHomeFragment.
     */
    public static final int FIRST_FRAGMENT_IS_AUTH = 0;
    public static final int FIRST_FRAGMENT_IS_INPUT_NAME = 3;
    public static final int FIRST_FRAGMENT_IS_SIGN_IN = 1;
    public static final int FIRST_FRAGMENT_IS_SIGN_UP = 2;
    public static final int MIN_PASSWORD_LENGTH = 6;

    public static final int COLOR_VALID = R.color.core_blue;
    public static final int COLOR_INVALID = R.color.core_red;

    /**
     * Set as the activity result by unregisterUser when a logged-in user is logged out here, so
     * the launching screen can tell.
     */
    public static final int RESULT_CODE_UNREGISTER = 100;

    private static final String KEY_FIRST_FRAGMENT = "first_fragment";

    /**
     * Null until an entry point assigns it. finishAuthentication and requestUser read it to choose
     * where the flow ends.
     */
    private Flow mFlow;

    /**
     * Also decides, in setHomeButtonEnabled, whether the back button can be hidden.
     */
    private int mFirstFragment = FIRST_FRAGMENT_IS_AUTH;

    public static Intent createIntent(final Context context) {
        // Builds an implicit intent whose action is the package name plus ".AuthActivity". For a
        // package "a.b", the action is "a.b.AuthActivity".
        return new Intent(context.getPackageName() + ".AuthActivity");
    }

    /**
     * Create an intent for launching AuthActivity with the given first fragment.
     *
     * @param context The context from which you are launching AuthActivity.
     * @param firstFragmentId Which fragment to show first. Use the
     *                        FIRST_FRAGMENT_IS_* constants in this class.
     * @return An intent for launching AuthActivity.
     */
    public static Intent createIntent(final Context context, int firstFragmentId) {
        Intent intent = createIntent(context);
        intent.putExtra(KEY_FIRST_FRAGMENT, firstFragmentId);

        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a fresh launch the first fragment comes from the intent extra. After recreation it
        // comes from the saved state, so the same start screen and back-button rule survive.
        if (savedInstanceState == null) {
            mFirstFragment = getIntent().getIntExtra(KEY_FIRST_FRAGMENT,
                    FIRST_FRAGMENT_IS_AUTH);
        } else {
            mFirstFragment = savedInstanceState.getInt(KEY_FIRST_FRAGMENT,
                    FIRST_FRAGMENT_IS_AUTH);
        }

        // Update the toolbar back button whenever the back stack changes
        getSupportFragmentManager().addOnBackStackChangedListener(this::setHomeButtonEnabled);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the chosen first fragment under the same key that onCreate reads it from.
        outState.putInt(KEY_FIRST_FRAGMENT, mFirstFragment);

        super.onSaveInstanceState(outState);
    }

    private void setHomeButtonEnabled() {
        // The back button is hidden only when the activity started at the home screen and the back
        // stack is empty. When it started at sign-in, for example, the button shows even with zero
        // entries, since there is no home screen beneath.
        if (mFirstFragment == FIRST_FRAGMENT_IS_AUTH &&
                getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            // If there's no previous fragment, hide back button.
            ActivityExtension.hideBackButton(this);
        } else {
            // Otherwise, show back button.
            ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black);
        }
    }

    @Override
    protected Fragment createMainContentFragment() {
        switch (mFirstFragment) {
            case FIRST_FRAGMENT_IS_SIGN_IN:
                return LoginFragment.newInstance(null);
            case FIRST_FRAGMENT_IS_SIGN_UP:
                return RegistrationFragment.newInstance();
            case FIRST_FRAGMENT_IS_INPUT_NAME:
                return ParentsNameInputFragment.newInstance(Session.getCurrentUserId());
            default:
                return new AuthHomeFragment();
        }
    }

    @Override
    public void onCreateAccountButtonClick() {
        // Any logged-in session is cleared before the registration screen is shown.
        unregisterUser();
        replaceMainContentFragment(
                RegistrationFragment.newInstance(), true);
    }

    @Override
    public void onLoginButtonClick() {
        unregisterUser();
        replaceMainContentFragment(LoginFragment.newInstance(null), true);
    }

    @Override
    public void onLoadWebview(int titleResId) {
        replaceMainContentFragment(
                TosPrivacyPolicyFragment.newInstance(titleResId), true);
    }

    @Override
    public void onLoginWithGoogleButtonClick(int authApi) {
        // SIGN_IN makes finishAuthentication hide the wait indicator and open the main screen
        // after Google login succeeds.
        mFlow = Flow.SIGN_IN;
        getGoogleLogin().loginGoogle(authApi, this, null);
    }

    @Override
    public void onLoginWithOffice365ButtonClick(int authApi) {
        mFlow = Flow.SIGN_IN;
        // Sets SIGN_IN before the OAuth screen opens. The result arrives later in
        // onOAuthLoginSuccess.
        replaceMainContentFragment(OAuthFragment.newInstance(0, 3), true);
    }

    @Override
    public void onOAuthLoginSuccess(boolean isNewAccount, User user, String idToken) {
        // A non-parent OAuth user leaves the OAuth screen via onBackPressed. The code then calls
        // deregisterWithWaterboy, deletes the session and shows the non-parent dialog.
        if (user != null && !user.isParent()) {
            onBackPressed();
            FirebaseInstanceManager.deregisterWithWaterboy();
            Session.deleteSession();
            showNonParentDialog();
        } else {
            // Any other user is saved to the session, and finishAuthentication acts on the flow
            // set before the OAuth screen opened.
            Session.saveCurrentUser(user);
            finishAuthentication();
        }
    }

    @Override
    public void onOAuthDifferentUserRetrieved(String email) {
        ToastUtil.showLong(R.string.account_already_merged_message);
    }

    // region - Registration

    @Override
    public void onSignupRequestSuccess(String authorizationCode) {
        // The registration code enters the shared token chain with SIGN_UP, which later sends a
        // parent user to name input.
        onAuthenticationSuccess(authorizationCode, Flow.SIGN_UP);
    }

    @Override
    public void onSignupRequestFailure(NetworkError error) {
        // A failed sign-up only clears the wait indicator and logs the error, with no toast.
        ActivityExtension.hideWaitIndicator(AuthActivity.this);

        LogUtil.e(error, () -> "Error signing up new account.");
    }

    @Override
    public void onNameInputComplete(User user) {
        // Sets SIGN_UP so that finishAuthentication hides the indicator and opens the main screen.
        mFlow = Flow.SIGN_UP;
        finishAuthentication();
    }

    // endregion

    // region - Login

    @Override
    public void onTryToLogin(final String username, final String password) {
        // The wait indicator shown here is cleared on each error branch of the chain, or in
        // finishAuthentication for SIGN_IN.
        ActivityExtension.showWaitIndicator(this, true);

        new LoginRequest(username,
            password, DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(),
                0, new NetworkCallback<AuthorizeResult>() {

            @Override
            public void onSuccess(AuthorizeResult result) {
                // A null result gives a null code, which is still stored and passed into the token
                // request.
                String code = (result != null) ? result.getAuthorizationCode() : null;
                Session.setCode(code);
                onAuthenticationSuccess(code, Flow.SIGN_IN);
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);

                ToastManager.showTextToast(AuthActivity.this,
                        R.string.authentication_error);
            }
        }).addToQueue(this);
    }

    private void onAuthenticationSuccess(String code, Flow flow) {
        // mFlow must be set before the token request, because requestUser reads it only after two
        // asynchronous responses.
        mFlow = flow;
        requestToken(code);
    }

    // endregion

    /**
     * If a user is currently logged in, log them out.
     */
    private void unregisterUser() {
        // A current user id of 0L means nobody is logged in, so no logout happens.
        if (Session.getCurrentUserId() != 0L) {
            FirebaseInstanceManager.deregisterWithWaterboy();
            Session.deleteSession();
            setResult(RESULT_CODE_UNREGISTER);
        }
    }

    private void finishAuthentication() {
        // SIGN_IN and SIGN_UP hide the indicator and open the main screen. MERGE_ACCOUNTS and
        // GOOGLE_SIGN_UP hand off to getGoogleLogin().mergeAccount() and leave the indicator as it
        // is. Any other value does nothing.
        switch (mFlow) {
            case SIGN_IN:
            case SIGN_UP:
                ActivityExtension.hideWaitIndicator(AuthActivity.this);

                goToMainActivity();
                break;
            case MERGE_ACCOUNTS:
            case GOOGLE_SIGN_UP:
                getGoogleLogin().mergeAccount();
                break;
            default:
                break;
        }
    }

    private void goToMainActivity() {
        // finish removes this activity, so pressing back from the main screen does not return to
        // login.
        startActivity(new Intent(this, NavigationTabActivity.class));
        finish();
    }

    private void requestToken(final String code) {
        NetworkCallback callback = new NetworkCallback<RequestAuthResponse>() {

            @Override
            public void onSuccess(RequestAuthResponse result) {
                // The token response body is not used; a success just moves on to fetching the
                // current user.
                requestUser();
            }

            @Override
            public void onError(NetworkError e) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);

                ToastUtil.showShort(R.string.error_authenticating_user);
            }
        };

        new GetOAuthTokenRequest(code, callback).addToQueue(this);
    }

    private void requestUser() {
        new GetCurrentUserRequest(false,
                new NetworkCallback<User>() {

            @Override
            public void onSuccess(User user) {
                // Only parent accounts may use this app, so a parent user is saved and its id is
                // set on the tracker before the flow continues.
                if (user.isParent()) {
                    Session.saveCurrentUser(user);
                    getTracker().setUserId(String.valueOf(user.getId()));

                    // A new sign-up first collects the user's name. onNameInputComplete then calls
                    // finishAuthentication.
                    if (mFlow == Flow.SIGN_UP) {
                        replaceMainContentFragment(
                                ParentsNameInputFragment.newInstance(
                                        user.getId()), true);
                    } else {
                        finishAuthentication();
                    }
                } else {
                    // For a non-parent user the indicator is cleared, deregisterWithWaterboy is
                    // called and the session is deleted. The user must then choose in the dialog.
                    ActivityExtension.hideWaitIndicator(AuthActivity.this);
                    FirebaseInstanceManager.deregisterWithWaterboy();
                    Session.deleteSession();
                    showNonParentDialog();
                }
            }

            @Override
            public void onError(NetworkError e) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);

                LogUtil.e(e, () -> "Unable to obtain user info");
                ToastUtil.showShort(R.string.error_authenticating_user);
            }

        }).addToQueue(this);
    }

    //region - GoogleLogin.GoogleLoginCallback implementation

    @Override
    public void onGoogleLoginSuccess(boolean isNewAccount, User user, String idToken) {
        // Parents app must check if a user is a parent user.
        if (user.isParent()) {
            // Unlike the OAuth path, this one does not check for a null user before calling
            // isParent.
            Session.saveCurrentUser(user);
            finishAuthentication();
        } else {
            // Logout from Google
            getGoogleLogin().logoutGoogle();

            // The same cleanup as the other non-parent branches, done after logging out of Google.
            FirebaseInstanceManager.deregisterWithWaterboy();
            Session.deleteSession();
            showNonParentDialog();
        }
    }

    @Override
    public void onGoogleLoginError() {

    }

    @Override
    public void createAccountWithGoogleAuthCanceled() {
        // When Google account creation is cancelled, the merge form lets the user link an existing
        // account with a username and password instead.
        replaceMainContentFragment(new AccountMergeFragment(), true);
    }

    // endregion

    //region - AccountMergeFragment.AccountMergeFragmentListener callbacks

    @Override
    public void mergeAccountSuccess() {
        goToMainActivity();
    }

    @Override
    public void onMergeAccount(String usernameOrEmail, String password) {
        // Works like onTryToLogin, but the code enters the chain as MERGE_ACCOUNTS, so
        // finishAuthentication ends in getGoogleLogin().mergeAccount().
        ActivityExtension.showWaitIndicator(this, true);

        new LoginRequest(usernameOrEmail,
                password, DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(),
                0, new NetworkCallback<AuthorizeResult>() {

            @Override
            public void onSuccess(AuthorizeResult result) {
                String code = (result != null) ? result.getAuthorizationCode() : null;
                Session.setCode(code);
                onAuthenticationSuccess(code, Flow.MERGE_ACCOUNTS);
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);

                ToastManager.showTextToast(AuthActivity.this,
                        R.string.authentication_error);
            }
        }).addToQueue(this);
    }

    @Override
    public void onForgotPasswordButtonClick() {
        // Opens password recovery as a separate activity, and this activity stays underneath.
        ActivityUtil.startActivity(this,
                new Intent(this, RecoverPasswordActivity.class));
    }

    //endregion

    @Override
    public void onDialogDone(DialogInterface dialog, int id, int result) {
        // Id 5 is the non-parent dialog from showNonParentDialog. For id 3, a positive answer
        // opens the store listing for this app's own package. Other ids and negative answers do
        // nothing.
        switch (id) {
            case 3:
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    startActivity(AppUtil.getIntentForMarket(getPackageName()));
                }
                break;
            case 5:
                // Non-parent account dialog: open or install the classroom app
                if (result == DialogInterface.BUTTON_POSITIVE) {
                    // If the classroom app is installed, its launcher intent is started. Otherwise
                    // the store intent is tried, and when no activity can handle it, the store web
                    // page is opened in a browser.
                    if (appIsInstalled("com.seltadex.edmodo")) {
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.seltadex.edmodo"));
                    } else {
                        try {
                            startActivity(AppUtil.getIntentForMarket("com.seltadex.edmodo"));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "https://play.google.com/store/apps/details?id=com.seltadex.edmodo")));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Tells whether or not the package is installed.
     * @param uri The package name to check for installation.
     * @return true if it's installed.
     */
    private static boolean appIsInstalled(String uri) {
        // Static, so it uses the package manager from the shared context instance rather than this
        // activity.
        PackageManager pm = BaseEdmodoContext.getInstance().getPackageManager();

        try {
            // Only whether a package with this name exists matters; NameNotFoundException means it
            // is not installed.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showNonParentDialog() {
        SimpleDialogFragment fragment =
                SimpleDialogFragment.newInstance(5)
                        .setMessage(R.string.this_app_is_only_for_parent_accounts)
                        .setPositiveButton(R.string.go_to_classroom)
                        .setNegativeButton(R.string.cancel)
                        .setOnDialogDoneListener(this);

        // Not cancelable, so the dialog can be closed only through its buttons. Those buttons
        // report to onDialogDone with id 5.
        fragment.setCancelable(false);
        fragment.showOnResume(this);
    }

    private enum Flow {
        SIGN_IN,
        SIGN_UP,
        GOOGLE_SIGN_UP,
        MERGE_ACCOUNTS
    }
}
