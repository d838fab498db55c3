package com.edmodo.authenticate;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.edmodo.androidlibrary.AlertDialogFactory;
import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.BaseGoogleActivity;
import com.edmodo.androidlibrary.EdmodoWebViewActivity;
import com.edmodo.androidlibrary.GoogleLogin;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.UploadAvatarManager;
import com.edmodo.androidlibrary.authenticate.AuthenticationCompletable;
import com.edmodo.androidlibrary.authenticate.OAuthFragment;
import com.edmodo.androidlibrary.base.ActivityExtension;
import com.edmodo.androidlibrary.datastructure.ABTest;
import com.edmodo.androidlibrary.datastructure.auth.AccountRecovery;
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.androidlibrary.network.BundleRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.base.Guest;
import com.edmodo.androidlibrary.network.get.GetABTestRequest;
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest;
import com.edmodo.androidlibrary.network.get.GetMaestroABTestsRequest;
import com.edmodo.androidlibrary.network.get.GetUserProfileRequest;
import com.edmodo.androidlibrary.network.post.GetOAuthTokenRequest;
import com.edmodo.androidlibrary.network.post.JoinGroupRequest;
import com.edmodo.androidlibrary.network.post.LoginRequest;
import com.edmodo.androidlibrary.network.put.UpdateOnboardingStatusRequest;
import com.edmodo.androidlibrary.topics.SelectInterestActivity;
import com.edmodo.androidlibrary.util.ABTestUtils;
import com.edmodo.androidlibrary.util.ActivityUtil;
import com.edmodo.androidlibrary.util.AuthUtil;
import com.edmodo.androidlibrary.util.Check;
import com.edmodo.androidlibrary.util.DeviceUtil;
import com.edmodo.androidlibrary.util.FirebaseRemoteConfigHelper;
import com.edmodo.androidlibrary.util.SharedPrefUtil;
import com.edmodo.androidlibrary.util.StatusBarCompat;
import com.edmodo.androidlibrary.util.ToastUtil;
import com.edmodo.androidlibrary.util.track.TrackMixPanel;
import com.edmodo.androidlibrary.widget.ViewTooltip;
import com.edmodo.groups.GroupDetailActivity;
import com.edmodo.guidance.CreateFirstClassFragment;
import com.edmodo.guidance.CustomizeClassFragment;
import com.edmodo.guidance.IntentionPickerFragment;
import com.edmodo.library.core.LogUtil;
import com.edmodo.library.util.cache.CacheHelper;
import com.edmodo.navigation.NavigationTabActivity;
import com.edmodo.profile.student.InviteParentActivity;
import com.edmodo.snapshot.SnapshotUtil;
import com.edmodo.util.DeepLinkUtil;
import com.edmodo.util.NetworkErrorUtil;
import com.seltadex.edmodo.R;

/**
 * The activity handles the login, sign up, password recovery flows.
 */
@Guest
public class AuthActivity extends BaseGoogleActivity
        implements GoogleLogin.GoogleLoginCallback,
            AuthHomeFragment.AuthHomeFragmentListener,
            LoginFragment.LoginFragmentListener,
            AccountRecoveryFragment.AccountRecoveryConfirmedListener,
            AccountRecoverySelectionFragment.AccountRecoverySelectionListener,
            AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener,
            SignupHomeFragment.SignupHomeFragmentListener,
            NameInputFragment.NameInputFragmentListener,
            TeacherInputFragment.TeacherInputListener,
            StudentInputFragment.StudentInputListener,
            EmailVerifyFragment.EmailVerifyListener,
            EmailVerifySuccessfullyFragment.EmailVerifySuccessfullyListener,
            OAuthFragment.OAuthFragmentListener,
            IntentionPickerFragment.IntentionPickerListener,
            CreateFirstClassFragment.CreateFirstClassListener,
            CustomizeClassFragment.CustomizeClassListener,
            AccountMergeFragment.AccountMergeFragmentListener,
        AuthenticationCompletable {
    public static final int FIRST_FRAGMENT_IS_AUTH = 0;
    public static final int FIRST_FRAGMENT_IS_SIGN_IN = 1;
    public static final int FIRST_FRAGMENT_IS_SIGN_UP = 2;
    public static final int FIRST_FRAGMENT_IS_NAME_INPUT = 3;
    public static final int FIRST_FRAGMENT_IS_INTENTION_PICKER = 4;
    public static final int FIRST_FRAGMENT_IS_VERIFY_EMAIL = 5;

    private static final String KEY_FIRST_FRAGMENT = "first_fragment";

    private int mFirstFragment;

    private String mUsernameOrEmail;
    private String mPassword;

    private int mUserType;
    private Flow mFlow;
    private String mAvatarUrl;

    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    private Bundle mResultBundle = null;
    private int navigationTabId = 101;
    private GroupMembership mGroupMembership;

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthActivity.class);
    }

    public static Intent createIntent(Context context, int fragment) {
        Intent intent = new Intent(context, AuthActivity.class);
        intent.putExtra(KEY_FIRST_FRAGMENT, fragment);
        return intent;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_auth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarStyle(this, Color.WHITE, true);
        // Restoring these before super.onCreate matters because the base class may call
        // createMainContentFragment during its own onCreate, which reads mFirstFragment.
        if (savedInstanceState != null) {
            mUsernameOrEmail = savedInstanceState.getString("username");
            mPassword = savedInstanceState.getString("password");
            mUserType = savedInstanceState.getInt("user_type", 0);
            mFirstFragment = savedInstanceState.getInt(KEY_FIRST_FRAGMENT);
            navigationTabId = savedInstanceState.getInt("sub_tab_id", 101);
            mGroupMembership = CacheHelper.getParcelCache(savedInstanceState, "group_membership");
        }
        else {
            mFirstFragment = getIntent().getIntExtra(KEY_FIRST_FRAGMENT, FIRST_FRAGMENT_IS_AUTH);
            mGroupMembership = null;
            navigationTabId = 101;
        }

        // Runs after the fields are restored or read from the intent, so the first fragment chosen
        // by createMainContentFragment reflects them.
        super.onCreate(savedInstanceState);

        // Present only when launched through AccountManager; onRequestContinued tells the caller
        // the request is still in progress and a result will come later.
        mAccountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (mAccountAuthenticatorResponse != null) {
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        // Updates the back arrow each time the back stack changes, and again in onResume.
        getSupportFragmentManager().addOnBackStackChangedListener(this::setHomeButtonEnabled);

        // Called on creation with its result unused.
        FirebaseRemoteConfigHelper.getSignUpEmailLimit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getMainContentFragment();
        // Leaving OAuth clears cookies so the next OAuth attempt starts without the earlier web
        // session.
        if (fragment instanceof OAuthFragment) {
            Session.clearCookies();
        } else if (fragment instanceof StudentInputFragment || fragment instanceof TeacherInputFragment) {
            View tooltipView = findViewById(com.edmodo.library.ui.R.id.edm_tooltip_view);
            if (tooltipView instanceof ViewTooltip.TooltipView) {
                ((ViewTooltip.TooltipView)tooltipView).remove();
            }
        } else if (fragment instanceof NameInputFragment && ABTestUtils.isMobileOnboardingEnable()) {
            UpdateOnboardingStatusRequest.goToPrevious(null).addToQueue(this);
        } else if (fragment instanceof IntentionPickerFragment && ABTestUtils.isMobileOnboardingEnable()) {
            UpdateOnboardingStatusRequest.goToPrevious(null).addToQueue(this);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every AccountManager request must get exactly one answer: the result bundle if one was
        // set, otherwise a cancellation. Nulling the response afterwards keeps a second finish
        // from answering twice.
        if (mAccountAuthenticatorResponse != null) {
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            }
            else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1806 must match the one passed in collaborateWithTeachers; the result code
        // is ignored and onboarding resumes from the intention picker step either way.
        if (requestCode == 1806){
            checkOnBoardingStatus("intention_picker2");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreateAccountButtonClick() {
        replaceMainContentFragment(new SignupHomeFragment(), true);
    }

    @Override
    public void onTeacherSignupButtonClick() {
        // Sign-up user types: 1 is teacher, 2 is student.
        mUserType = 1;
        replaceMainContentFragment(TeacherInputFragment.newInstance(), true);
    }

    @Override
    public void onStudentSignupButtonClick() {
        mUserType = 2;
        replaceMainContentFragment(StudentInputFragment.newInstance(), true);
    }

    @Override
    public void onLoginButtonClick() {
        onLoginButtonClick(null);
    }

    @Override
    public void onLoginButtonClick(String username) {
        replaceMainContentFragment(LoginFragment.newInstance(username), true);
    }

    @Override
    public void onTryToLogin(String username, String password) {
        mUsernameOrEmail = username;
        mPassword = password;
        storeCurrentUsernameOrEmail();
        ActivityExtension.showWaitIndicator(this, true);
        // Log in to get an authorization code.
        LoginRequest loginRequest = new LoginRequest(mUsernameOrEmail,
                mPassword,
                DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(),
                0,
                new NetworkCallback<AuthorizeResult>() {
                    @Override
                    public void onSuccess(AuthorizeResult authorizeResult) {
                        String code = authorizeResult != null ? authorizeResult.getAuthorizationCode() : null;
                        onAuthenticationSuccess(code, Flow.SIGN_IN);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onAuthenticationFail(error);
                    }
                });
        loginRequest.addToQueue(this);
    }

    @Override
    public void onLoginWithOffice365ButtonClick() {
        replaceMainContentFragment(OAuthFragment.newInstance(0, 1), true);
    }

    @Override
    public void onLoginWithGoogleButtonClick(int userType) {
        mUserType = userType;
        getGoogleLogin().loginGoogle(userType, this);
    }

    @Override
    public void onMergeAccount(String username, String password) {
        mUsernameOrEmail = username;
        mPassword = password;
        ActivityExtension.showWaitIndicator(this, true);
        // Log in to get an authorization code.
        LoginRequest loginRequest = new LoginRequest(mUsernameOrEmail,
                mPassword,
                DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale(),
                0,
                new NetworkCallback<AuthorizeResult>() {
                    @Override
                    public void onSuccess(AuthorizeResult authorizeResult) {
                        String code = authorizeResult != null ? authorizeResult.getAuthorizationCode() : null;
                        onAuthenticationSuccess(code, Flow.MERGE_ACCOUNTS);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onAuthenticationFail(error);
                    }
                });
        loginRequest.addToQueue(this);
    }

    @Override
    public void onForgotPasswordButtonClick() {
        replaceMainContentFragment(new AccountRecoveryFragment(), true);
    }

    @Override
    public void onAccountRecoverySelected(int accountRecoveryMethod, AccountRecovery accountRecovery) {
        // Method 0 goes directly to confirmation; 1 uses text recovery; 2 and 3 share the
        // contact-people screen. Any other value does nothing.
        switch (accountRecoveryMethod) {
            case 0:
                onAccountRecoveryConfirmed();
                break;
            case 1:
                replaceMainContentFragment(AccountRecoveryByTextFragment.newInstance(accountRecovery), true);
                break;
            case 2:
            case 3:
                replaceMainContentFragment(
                        AccountRecoveryContactPeopleFragment.newInstance(accountRecoveryMethod, accountRecovery),
                        true);
        }
    }

    @Override
    public void onAccountRecoveryConfirmed() {
        // The extra flag keeps the confirmation screen off the back stack's normal flow.
        replaceMainContentFragment(new AccountRecoveryConfirmFragment(), false, true);
    }

    @Override
    public void onAccountRecoverySelection(AccountRecovery accountRecovery) {
        replaceMainContentFragment(AccountRecoverySelectionFragment.newInstance(accountRecovery), true);
    }

    @Override
    public void onSignupRequestSuccess(String code) {
        SharedPrefUtil.putBoolean("created_by_mobile_app", true);
        ActivityExtension.showWaitIndicator(this, false);
        onAuthenticationSuccess(code, Flow.SIGN_UP);
    }

    @Override
    public void onSignupRequestFailure(NetworkError error) {
        ActivityExtension.hideWaitIndicator(this);
        LogUtil.e(error, () -> "Error signing up new account.");
    }

    @Override
    public void onEmailVerifiedSuccessfully() {
        replaceMainContentFragment(EmailVerifySuccessfullyFragment.newInstance(), false);
    }

    @Override
    public void onEmailVerifiedCompleted() {
        ActivityExtension.showWaitIndicator(this, false);
        checkOnBoardingStatus("verify_email");
    }

    @Override
    public void onNameInputComplete(User user) {
        ActivityExtension.showWaitIndicator(this, false);
        checkOnBoardingStatus("complete_profile2");
    }

    @Override
    public void onLoadWebview(int type) {
        String url = PrivacyPolicyHelper.getUrl(this, type);
        String title = PrivacyPolicyHelper.getTitle(this, type);

        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(this, title, url, null));
    }

    @Override
    public void onOAuthLoginSuccess(boolean signUp, User user, String snapShotToken) {
        // A parent account is signed out and this screen is popped before the dialog is shown.
        // Null users continue on the normal path.
        if(user!=null) {
            // Parent user type.
            if (user.getUserType() == 3) {
                Session.deleteSession();
                onBackPressed();
                // Show parent login detected dialog.
                AlertDialogFactory.showParentLoginDetectedDialog(this,
                        (dialog, which) -> AuthUtil.showParentApp(this));
                return;
            }
        }

        // Any OAuth sign-up is recorded as MS_SIGN_UP, and any OAuth login goes through the
        // SIGN_IN path.
        mFlow = signUp ? Flow.MS_SIGN_UP : Flow.SIGN_IN;
        this.requestAbTestInfo();

        if (!Check.isNullOrEmpty(snapShotToken)) {
            SnapshotUtil.getSnapshotToken(snapShotToken);
        }
    }

    @Override
    public void onOAuthDifferentUserRetrieved(String snapshotSignature) {
        ToastUtil.showLong(R.string.account_already_merged_message);

        if (!Check.isNullOrEmpty(snapshotSignature)) {
            SnapshotUtil.getSnapshotToken(snapshotSignature);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        setHomeButtonEnabled();
    }

    @Override
    protected Fragment createMainContentFragment() {
        switch (mFirstFragment) {
            case FIRST_FRAGMENT_IS_SIGN_IN:
                return new LoginFragment();
            case FIRST_FRAGMENT_IS_SIGN_UP:
                return new SignupHomeFragment();
            case FIRST_FRAGMENT_IS_NAME_INPUT:
                return NameInputFragment.newInstance(Session.getCurrentUserType(),
                        Session.getCurrentUserId(),
                        Session.getCurrentUserFirstName(),
                        Session.getCurrentUserLastName());
            case FIRST_FRAGMENT_IS_INTENTION_PICKER:
                return IntentionPickerFragment.newInstance();
            case FIRST_FRAGMENT_IS_VERIFY_EMAIL:
                return EmailVerifyFragment.newInstance();
            case FIRST_FRAGMENT_IS_AUTH:
            default:
                return new AuthHomeFragment();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("username", mUsernameOrEmail);
        outState.putString("password", mPassword);
        outState.putInt("user_type", mUserType);
        outState.putInt(KEY_FIRST_FRAGMENT, mFirstFragment);
        outState.putInt("sub_tab_id", navigationTabId);
        // The group membership goes through CacheHelper instead of the bundle directly; onCreate
        // reads it back with the same key.
        CacheHelper.putParcelCache(outState, this, "group_membership", mGroupMembership);
        super.onSaveInstanceState(outState);
    }

    private void storeCurrentUsernameOrEmail() {
        // Saves the typed login only when "remember" is on; otherwise it overwrites any earlier
        // saved value with an empty string.
        if (Session.isUserLoginRemembered() && mUsernameOrEmail != null) {
            Session.setRememberedLogin(mUsernameOrEmail);
        } else {
            // We should empty credentials if login was not remembered.
            Session.setRememberedLogin("");
        }
    }

    @Override
    public void joinToClass(String groupCode) {
        long userId = Session.getCurrentUserId();
        JoinGroupRequest request = new JoinGroupRequest(userId,
                groupCode,
                new NetworkCallback<GroupMembership>() {
            @Override
            public void onSuccess(GroupMembership groupMembership) {
                // Membership is pending approval.
                if (groupMembership.getType() == 4) {
                    AlertDialogFactory.showJoinGroupPendingDialog(AuthActivity.this, groupMembership.getGroup());
                } else {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, groupMembership.getGroupName());
                }
                new TrackMixPanel.GroupJoinedEnterCodeSuccess().send();
                navigationTabId = 102;
                checkOnBoardingStatus("intention_picker2");
            }

            @Override
            public void onError(NetworkError error) {
                onJoinGroupError(error);
            }
        });

        request.addToQueue(this);
    }

    private void onJoinGroupError(NetworkError error) {
        int errorCode = NetworkErrorUtil.getErrorCode(error);

        // Error codes 6100, 9100 and 3600 map to the invalid-code, already-joined and locked
        // messages. Any other code shows the generic failure.
        if (errorCode == 6100) {
            ToastUtil.showShort(R.string.error_join_group_invalid_code);
            LogUtil.e(error, () -> "Invalid group code.");
        } else if (errorCode == 9100) {
            ToastUtil.showShort(R.string.error_join_group_already_joined);
            LogUtil.e(error, () -> "Already a member of this group.");
        } else if (errorCode == 3600) {
            ToastUtil.showShort(com.seltadex.edmodo.R.string.error_join_group_locked);
            LogUtil.e(error, () -> "Group is locked.");
        } else {
            ToastUtil.showShort(R.string.join_group_failed);
            LogUtil.e(error, () -> "Unable to join group.");
        }
    }

    @Override
    public void createClass() {
        replaceMainContentFragment(CreateFirstClassFragment.newInstance(), true);
    }

    @Override
    public void onCreateGroupClick(Group group) {
        replaceMainContentFragment(CustomizeClassFragment.newInstance(group), true);
    }

    @Override
    public void collaborateWithTeachers() {
        // Moves the server onboarding status forward before leaving, to mirror the rollback in
        // onBackPressed.
        if (ABTestUtils.isMobileOnboardingEnable()) {
            UpdateOnboardingStatusRequest.goToNext(null).addToQueue();
        }
        startActivityForResult(
                SelectInterestActivity.createIntent(this, "home_page"),
                1806);
    }

    @Override
    public void onUpdateGroupSuccess(GroupMembership groupMembership) {
        mGroupMembership = groupMembership;
        checkOnBoardingStatus("intention_picker2");
    }

    /**
     * Call order after a login succeeds: token request, then current user, then AB tests, then
     * finishAuthentication, then the onboarding step.
     */
    private void requestCurrentUser() {
        // Requests the user here so we have access to the user type when we navigate
        // into the NavigationTabActivity.
        GetCurrentUserRequest request = new GetCurrentUserRequest(false, new NetworkCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // Parent user type.
                if (user.getUserType() == 3) {
                    Session.deleteSession();

                    // Show parent login detected dialog.
                    AlertDialogFactory.showParentLoginDetectedDialog(AuthActivity.this,
                            (dialog, which) -> AuthUtil.showParentApp(AuthActivity.this));
                    ActivityExtension.hideWaitIndicator(AuthActivity.this);
                } else {
                    long userId = user.getId();

                    Session.saveCurrentUser(user);

                    getTracker().setUserId(String.valueOf(userId));

                    // Clear network cache.
                    CacheHelper.clearNetworkCache();
                    AuthActivity.this.requestAbTestInfo();
                }
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);
                ToastUtil.showShort(R.string.error_authenticating_user);
            }
        });

        request.addToQueue(this);
    }

    /**
     * A null or empty next step, and any network error, are both treated as "done", so the user is
     * never stranded on this screen.
     */
    private void checkOnBoardingStatus(String currentStep) {
        UserRegStepHelper.getNextOnboardingStep(this, currentStep, new NetworkCallback<String>() {
            @Override
            public void onSuccess(String nextStep) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);
                goToOnBoardingStep(Check.isNullOrEmpty(nextStep) ? "done" : nextStep);
            }

            @Override
            public void onError(NetworkError error) {
                ActivityExtension.hideWaitIndicator(AuthActivity.this);
                goToOnBoardingStep("done");
            }
        });
    }

    /**
     * Step names starting with t_, s_ and p_ appear to split by user type; unknown steps fall
     * through to "done". Every onboarding step except "init" and "done" also marks the account as
     * created by the mobile app.
     */
    private void goToOnBoardingStep(String step) {
        switch (step) {
            case "init":
                replaceMainContentFragment(new AuthHomeFragment(), false);
                break;
            case "s_complete_profile":
            case "p_complete_profile":
            case "t_complete_profile":
                SharedPrefUtil.putBoolean("created_by_mobile_app", true);
                replaceMainContentFragment(NameInputFragment.newInstance(Session.getCurrentUserType(),
                        Session.getCurrentUserId(),
                        Session.getCurrentUserFirstName(),
                        Session.getCurrentUserLastName()), true);
                break;
            case "t_verify_email":
            case "s_verify_email":
                SharedPrefUtil.putBoolean("created_by_mobile_app", true);
                replaceMainContentFragment(EmailVerifyFragment.newInstance());
                break;
            case "s_upload_avatar":
                SharedPrefUtil.putBoolean("created_by_mobile_app", true);
                goToUpdateProfileActivity();
                break;
            case "s_notify_parent":
                SharedPrefUtil.putBoolean("created_by_mobile_app", true);
                goToAccountSafetyActivity();
                break;
            case "t_intention_picker":
                SharedPrefUtil.putBoolean("created_by_mobile_app", true);
                replaceMainContentFragment(IntentionPickerFragment.newInstance());
                break;
            case "done":
            default:
                // A class joined or customized during onboarding opens that group directly, and
                // takes priority over the navigation tab.
                if (mGroupMembership != null) {
                    goToGroupDetailActivity(mGroupMembership);
                } else {
                    goToMainStreamActivity(navigationTabId);
                }
                break;
        }
    }

    /**
     * Reloads mUserType from the session because the flows arriving here may not have set it, for
     * example OAuth or sign-in. finishAuthentication runs once the whole bundle completes, whether
     * or not each request succeeded.
     */
    private void requestAbTestInfo() {
        mUserType = Session.getCurrentUserType();
        // finishAuthentication switches on mFlow, so every caller must set mFlow before calling
        // this method.
        BundleRequest bundleRequest = new BundleRequest((bundle, success) -> finishAuthentication());
        bundleRequest.addRequest(new GetMaestroABTestsRequest("mobile_onboarding", null));
        // Teacher user type.
        if (mUserType == 1) {
            bundleRequest.addRequest(new GetMaestroABTestsRequest("homepage_empty_state", null));
            bundleRequest.addRequest(createGetTeacherNuxABTestRequest());
        }
        bundleRequest.addToQueue(this);
    }

    private GetABTestRequest createGetTeacherNuxABTestRequest() {
        return new GetABTestRequest("mobile_onboarding_school_step",
                new NetworkCallback<ABTest>() {
                    @Override
                    public void onSuccess(ABTest abTest) {
                        // A null result leaves any previously saved state for this test unchanged.
                        if (abTest == null) {
                            return;
                        }
                        ABTestUtils.saveAbTestState("mobile_onboarding_school_step", abTest.getGroup());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Unable to determine NUX AB Test Group.");
                    }
                });
    }

    /**
     * GOOGLE_SIGN_UP and MERGE_ACCOUNTS do not hide the wait indicator here. The flow continues in
     * mergeAccountSuccess, or in createAccountWithGoogleAuthCanceled.
     */
    private void finishAuthentication() {
        switch (mFlow) {
            case SIGN_IN:
                ActivityExtension.hideWaitIndicator(this);
                checkOnBoardingStatus(null);
                break;
            case SIGN_UP:
                new TrackMixPanel.NuxWorkflowDisplay().send();
                ActivityExtension.hideWaitIndicator(this);
                checkOnBoardingStatus("mobile_input_field");
                break;
            case MS_SIGN_UP:
                ActivityExtension.hideWaitIndicator(this);
                checkOnBoardingStatus("mobile_sso_input_field");
                break;
            case GOOGLE_SIGN_UP:
            case MERGE_ACCOUNTS:
                getGoogleLogin().mergeAccount();
                break;
        }
    }

    /**
     * Stores the flow first because both finishAuthentication and the avatar upload below read
     * mFlow after the async calls return. A null authCode is still sent to the token request.
     */
    private void onAuthenticationSuccess(String authCode, Flow flow) {
        mFlow = flow;
        GetOAuthTokenRequest oAuthTokenRequest = new GetOAuthTokenRequest(authCode,
                new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse response) {
                        // Only a Google sign-up with an http or https avatar URL triggers the
                        // upload. The URL is cleared so a repeated success callback does not
                        // upload it again.
                        if (mFlow == Flow.GOOGLE_SIGN_UP && mAvatarUrl != null) {
                            if (mAvatarUrl.startsWith("http")) {
                                // Uses the application context so the image load is not tied to
                                // this activity, which may finish before the bitmap arrives.
                                Glide.with(BaseEdmodoContext.getInstance())
                                        .asBitmap()
                                        .load(mAvatarUrl)
                                        .into(new UploadAvatarTarget());
                                mAvatarUrl = null;
                            }
                        }
                        AuthActivity.this.requestCurrentUser();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        ActivityExtension.hideWaitIndicator(AuthActivity.this);
                        ToastUtil.showShort(R.string.error_authenticating_user);
                    }
                });

        oAuthTokenRequest.addToQueue(this);
    }

    private void onAuthenticationFail(NetworkError error) {
        // Only HTTP 401 is reported as bad credentials. Every other failure, including a missing
        // response, shows the generic network dialog.
        if (error.networkResponse != null && error.networkResponse.getStatusCode() == 401) {
            AlertDialogFactory.showInvalidCredentialsDialog(this);
        } else {
            AlertDialogFactory.showNetworkErrorDialog(this);
        }

        LogUtil.e(error, () -> "Log-in failed.");
        ActivityExtension.hideWaitIndicator(this);
    }

    @Override
    public void onGoogleLoginSuccess(boolean signUp, User user, String snapShotToken) {
        // Parent user type.
        if(user.getUserType()==3) {
            Session.deleteSession();
            getGoogleLogin().logoutGoogle();

            // Show parent login detected dialog.
            AlertDialogFactory.showParentLoginDetectedDialog(AuthActivity.this,
                    (dialog, which) -> AuthUtil.showParentApp(AuthActivity.this));
        } else {
            Session.saveCurrentUser(user);

            getTracker().setUserId(String.valueOf(user.getId()));

            // Clear network cache.
            CacheHelper.clearNetworkCache();

            // A Google login that is not a sign-up skips the AB tests and onboarding, and goes
            // straight to the main screen.
            mFlow = signUp ? Flow.GOOGLE_SIGN_UP : Flow.SIGN_IN;
            if(signUp) {
                requestAbTestInfo();
            } else {
                goToMainStreamActivity(navigationTabId);
                if (!Check.isNullOrEmpty(snapShotToken)) {
                    SnapshotUtil.getSnapshotToken(snapShotToken);
                }
            }
        }
    }

    @Override
    public void onGoogleLoginError() {

    }

    @Override
    public void createAccountWithGoogleAuthCanceled() {
        replaceMainContentFragment(new AccountMergeFragment(), true);
    }

    @Override
    public void mergeAccountSuccess() {
        // Only a Google sign-up resumes onboarding from the SSO input step; a merged account
        // starts from the beginning (null).
        checkOnBoardingStatus(mFlow == Flow.GOOGLE_SIGN_UP
                ? "mobile_sso_input_field"
                : null);
    }

    /**
     * A deep-link launch first refreshes the user profile, then opens the link. A launcher
     * (ACTION_MAIN) launch reuses the original intent so its extras carry over to
     * NavigationTabActivity. The task is cleared so that back does not return here.
     */
    private void goToMainStreamActivity(int navigationTabId) {
        if (getIntent() != null
                && getIntent().getData() != null
                && getIntent().getBooleanExtra("is_deep_link", false)) {
            // Despite the name, this only fetches the user profile and then handles the deep link,
            // whether the fetch succeeds or fails.
            getABTest();
        } else if (getIntent() != null
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            ActivityExtension.hideWaitIndicator(this);
            Intent intent = getIntent();
            intent.putExtra("page", navigationTabId);
            intent.setClass(this, NavigationTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ActivityUtil.startActivity(this, intent);
            finish();
        } else {
            ActivityExtension.hideWaitIndicator(this);
            ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(this, navigationTabId));
            finish();
        }
    }

    private void goToGroupDetailActivity(GroupMembership groupMembership) {
        TaskStackBuilder
                .create(this)
                .addNextIntentWithParentStack(GroupDetailActivity.createIntent(this, groupMembership))
                .startActivities();
        finish();
    }

    private void getABTest() {
        // Make a call to get Current User
        GetUserProfileRequest getUserProfileRequest = new GetUserProfileRequest(Session.getCurrentUserId(),
                new NetworkCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        handleDeepLink();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        handleDeepLink();
                        LogUtil.e(error, () -> "Could not retrieve current user.");
                    }
                });

        getUserProfileRequest.addToQueue(this);
    }

    private void handleDeepLink() {
        ActivityExtension.hideWaitIndicator(this);
        DeepLinkUtil.handleExternalDeepLink(this, getIntent().getData());
        finish();
    }

    private void goToAccountSafetyActivity() {
        ActivityUtil.startActivity(this, InviteParentActivity.createIntent(this, "new_user_flow"));
        finish();
    }

    private void goToUpdateProfileActivity() {
        Intent intent;
        intent = new Intent(this, UpdateProfileActivity.class);
        TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent).startActivities();
        finish();
    }

    private void setHomeButtonEnabled() {
        // If auth activity is first fragment and then it's the first screen
        // And should never show back button
        if (mFirstFragment == FIRST_FRAGMENT_IS_AUTH && getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            ActivityExtension.hideBackButton(this);
        } else {
            ActivityExtension.showBackButton(this, R.drawable.svg_ic_left_arrow_2_black);
        }
    }

    /**
     * Uploads the bitmap once Glide has loaded it. Being static, it holds no reference to the
     * activity.
     */
    private static class UploadAvatarTarget extends SimpleTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
            UploadAvatarManager.uploadAvatars(resource, null);
        }
    }

    private enum Flow {
        SIGN_IN,
        SIGN_UP,
        MS_SIGN_UP,
        GOOGLE_SIGN_UP,
        MERGE_ACCOUNTS
    }
}
