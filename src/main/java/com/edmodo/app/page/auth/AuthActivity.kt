package com.edmodo.app.page.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.Fragment
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.base.BaseLoginActivity
import com.edmodo.app.base.hideBackButton
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showBackButton
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.auth.AccountRecovery
import com.edmodo.app.model.datastructure.authentication.AgeVerification
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.onboarding.OrgOnboarding
import com.edmodo.app.model.datastructure.profile.Country
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.BundleRequest
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetMaestroABTestsRequest
import com.edmodo.app.model.network.post.JoinGroupRequest
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.page.auth.login.EdmodoLogin
import com.edmodo.app.page.auth.login.GoogleLogin
import com.edmodo.app.page.auth.login.OAuthLogin
import com.edmodo.app.page.auth.login.OAuthUserData
import com.edmodo.app.page.auth.login.OfficeLogin
import com.edmodo.app.page.auth.login.PrivacyPolicyHelper
import com.edmodo.app.page.auth.step.AccountRecoveryByTextFragment
import com.edmodo.app.page.auth.step.AccountRecoveryConfirmFragment
import com.edmodo.app.page.auth.step.AccountRecoveryContactPeopleFragment
import com.edmodo.app.page.auth.step.AccountRecoveryFragment
import com.edmodo.app.page.auth.step.AccountRecoverySelectionFragment
import com.edmodo.app.page.auth.step.AuthHomeFragment
import com.edmodo.app.page.auth.step.AuthToolbarNavIconSetter
import com.edmodo.app.page.auth.step.AuthenticationCompletable
import com.edmodo.app.page.auth.step.BirthdayInputFragment
import com.edmodo.app.page.auth.step.EmailVerifyFragment
import com.edmodo.app.page.auth.step.EmailVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.LinkAccountFragment
import com.edmodo.app.page.auth.step.LoginFragment
import com.edmodo.app.page.auth.step.NameInputFragment
import com.edmodo.app.page.auth.step.ParentInputFragment
import com.edmodo.app.page.auth.step.PhoneVerifyFragment
import com.edmodo.app.page.auth.step.PhoneVerifySuccessfullyFragment
import com.edmodo.app.page.auth.step.SelectCountryFragment
import com.edmodo.app.page.auth.step.SignUpHomeFragment
import com.edmodo.app.page.auth.step.TeacherInputFragment
import com.edmodo.app.page.auth.step.UserRegStepHelper
import com.edmodo.app.page.auth.step.guidance.CreateFirstClassFragment
import com.edmodo.app.page.auth.step.guidance.CustomizeClassFragment
import com.edmodo.app.page.auth.step.guidance.IntentionPickerFragment
import com.edmodo.app.page.auth.step.org.NewEmailForPersonalAccountFragment
import com.edmodo.app.page.auth.step.org.NewPasswordForOrgAccountFragment
import com.edmodo.app.page.auth.step.org.OrgAccountAlreadyActivatedFragment
import com.edmodo.app.page.auth.step.org.OrgAccountResetPasswordFragment
import com.edmodo.app.page.auth.step.org.OrgAccountResetSuccessfullyFragment
import com.edmodo.app.page.auth.step.org.OrgOnbSuccessfullyFragment
import com.edmodo.app.page.auth.step.student.AgeInsensitiveStudentInputFragment
import com.edmodo.app.page.auth.step.student.EssentialInfoCollectFragment
import com.edmodo.app.page.auth.step.student.StudentInputFragment
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.common.EdmodoWebViewActivity
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.parents.InviteParentFragment
import com.edmodo.app.page.stream.hashtag.SelectInterestActivity
import com.edmodo.app.track.TrackMixPanel
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.DeepLinkUtil
import com.edmodo.app.util.FirebaseRemoteConfigHelper
import com.edmodo.app.util.NetworkErrorUtil
import com.edmodo.app.util.StatusBarCompat
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.util.cache.CacheHelper
import com.edmodo.network.http.Guest

/**
 * The activity handles the login, sign up, password recovery and onboarding flows.
 */
@Guest
class AuthActivity : BaseLoginActivity(),
    EdmodoLogin.EdmodoLoginCallback,
    GoogleLogin.GoogleLoginCallback,
    OfficeLogin.OfficeLoginCallback,
    AuthHomeFragment.AuthHomeFragmentListener,
    LoginFragment.LoginFragmentListener,
    SignUpHomeFragment.SignUpHomeFragmentListener,
    SelectCountryFragment.Callback,
    TeacherInputFragment.TeacherInputListener,
    EssentialInfoCollectFragment.Callback,
    StudentInputFragment.Callback,
    AgeInsensitiveStudentInputFragment.Callback,
    ParentInputFragment.Callback,
    LinkAccountFragment.AccountMergeFragmentListener,
    AccountRecoveryFragment.AccountRecoveryConfirmedListener,
    AccountRecoverySelectionFragment.AccountRecoverySelectionListener,
    AccountRecoveryConfirmFragment.AccountRecoveryConfirmListener,
    NameInputFragment.NameInputFragmentListener,
    BirthdayInputFragment.BirthdayInputListener,
    EmailVerifyFragment.EmailVerifyListener,
    EmailVerifySuccessfullyFragment.EmailVerifySuccessfullyListener,
    PhoneVerifyFragment.PhoneVerifyListener,
    PhoneVerifySuccessfullyFragment.PhoneVerifySuccessfullyListener,
    IntentionPickerFragment.IntentionPickerListener,
    CreateFirstClassFragment.CreateFirstClassListener,
    CustomizeClassFragment.CustomizeClassListener,
    InviteParentFragment.AccountSafetyListener,
    NewEmailForPersonalAccountFragment.Callback,
    NewPasswordForOrgAccountFragment.Callback,
    OrgOnbSuccessfullyFragment.Callback,
    OrgAccountAlreadyActivatedFragment.Callback,
    OrgAccountResetPasswordFragment.Callback,
    OrgAccountResetSuccessfullyFragment.Callback {

    private var firstFragment = FIRST_FRAGMENT_IS_AUTH

    private var flow = Flow.SIGN_IN
    // Which OAuth provider started the flow, so a sign up or account link goes back to it.
    private var oauthType: String? = null
    private var navigationTabId = NavigationTabActivity.TAB_ID_STREAM
    private var groupMembership: GroupMembership? = null

    private var accountAuthenticatorResponse: AccountAuthenticatorResponse? = null
    private val resultBundle: Bundle? = null

    override fun getLayoutResource(): Int = R.layout.activity_auth

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarCompat.setStatusBarStyle(this, Color.WHITE, true)
        // Restoring these before super.onCreate matters because the base class calls
        // createMainContentFragment during its own onCreate, which reads firstFragment.
        if (savedInstanceState != null) {
            firstFragment = savedInstanceState.getInt(KEY_FIRST_FRAGMENT)
            flow = Flow.values()[savedInstanceState.getInt("flow")]
            oauthType = savedInstanceState.getString("oauth_type")
            navigationTabId = savedInstanceState.getInt("sub_tab_id", NavigationTabActivity.TAB_ID_STREAM)
            groupMembership = CacheHelper.getParcelCache(savedInstanceState, "group_membership")
        } else {
            firstFragment = intent.getIntExtra(KEY_FIRST_FRAGMENT, FIRST_FRAGMENT_IS_AUTH)
        }

        // Runs after the fields are restored or read from the intent, so the first fragment chosen
        // by createMainContentFragment reflects them.
        super.onCreate(savedInstanceState)

        // Present only when launched through AccountManager; onRequestContinued tells the caller
        // the request is still in progress and a result will come later.
        accountAuthenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        accountAuthenticatorResponse?.onRequestContinued()

        // Updates the back arrow each time the back stack changes, and again in onResume.
        supportFragmentManager.addOnBackStackChangedListener { setHomeButtonEnabled() }

        FirebaseRemoteConfigHelper.getSignUpEmailLimit()
    }

    override fun createMainContentFragment(): Fragment = when (firstFragment) {
        FIRST_FRAGMENT_IS_SIGN_IN -> LoginFragment.newInstance(intent.getStringExtra("default_email"))
        FIRST_FRAGMENT_IS_SIGN_UP -> SignUpHomeFragment()
        FIRST_FRAGMENT_IS_NAME_INPUT -> createNameInputFragment()
        FIRST_FRAGMENT_IS_INTENTION_PICKER -> IntentionPickerFragment.newInstance()
        FIRST_FRAGMENT_IS_VERIFY_EMAIL ->
            EmailVerifyFragment.newInstance(intent.getBooleanExtra("verified_parent_email", false))
        FIRST_FRAGMENT_IS_FILL_BIRTHDAY -> BirthdayInputFragment.newInstance()
        FIRST_FRAGMENT_IS_ORG_ONBOARDING ->
            NewEmailForPersonalAccountFragment.newInstance(intent.getStringExtra(KEY_PAYLOAD), false)
        FIRST_FRAGMENT_IS_RESET_PASSWORD -> OrgAccountResetPasswordFragment.newInstance()
        FIRST_FRAGMENT_IS_NOTIFY_PARENT -> InviteParentFragment.newInstance()
        FIRST_FRAGMENT_IS_VERIFY_PHONE -> PhoneVerifyFragment.newInstance()
        else -> AuthHomeFragment()
    }

    override fun onResume() {
        super.onResume()
        setHomeButtonEnabled()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_FIRST_FRAGMENT, firstFragment)
        outState.putInt("flow", flow.ordinal)
        outState.putString("oauth_type", oauthType)
        outState.putInt("sub_tab_id", navigationTabId)
        // The group membership goes through CacheHelper instead of the bundle directly; onCreate
        // reads it back with the same key.
        CacheHelper.putParcelCache(outState, this, "group_membership", groupMembership)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Leaving an onboarding step moves the server's onboarding status back with it.
        when (mainContentFragment) {
            is NameInputFragment, is IntentionPickerFragment ->
                launchIO { UserRegStepHelper.requestPreviousStep(null) }
        }
        super.onBackPressed()
    }

    override fun finish() {
        // Every AccountManager request must get exactly one answer: the result bundle if one was
        // set, otherwise a cancellation. Nulling the response afterwards keeps a second finish
        // from answering twice.
        accountAuthenticatorResponse?.let { response ->
            if (resultBundle != null) {
                response.onResult(resultBundle)
            } else {
                response.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            }
            accountAuthenticatorResponse = null
        }

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 1806 must match the one passed in collaborateWithTeachers; the result code
        // is ignored and onboarding resumes from the intention picker step either way.
        if (requestCode == 1806) {
            checkOnBoardingStatus("intention_picker2")
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setHomeButtonEnabled() {
        val fragment = mainContentFragment
        if (fragment is AuthToolbarNavIconSetter) {
            fragment.showBackButton()
        } else if (firstFragment == FIRST_FRAGMENT_IS_AUTH && supportFragmentManager.backStackEntryCount <= 0) {
            // The auth home screen is the first screen and never shows a back button.
            hideBackButton()
        } else {
            showBackButton(R.drawable.svg_ic_left_arrow_2_black)
        }
    }

    private fun createNameInputFragment() = NameInputFragment.newInstance(
        Session.getCurrentUserType(),
        Session.getCurrentUserId(),
        Session.getCurrentUserFirstName(),
        Session.getCurrentUserLastName()
    )

    /*******************************************************************************
     * Home, sign in and sign up
     *******************************************************************************/

    override fun onCreateAccountButtonClick() {
        replaceMainContentFragment(SignUpHomeFragment(), true)
    }

    override fun onLoginButtonClick() {
        onLoginButtonClick(null)
    }

    override fun onLoginButtonClick(defaultEmail: String?) {
        replaceMainContentFragment(LoginFragment.newInstance(defaultEmail), true)
    }

    override fun onTryToLogin(username: String, password: String) {
        flow = Flow.SIGN_IN
        Session.saveLastLoginUsername(username)
        showWaitIndicator(true)
        edmodoLogin.login(username, password, this)
    }

    override fun signIn(usernameOrEmail: String, password: String) {
        onTryToLogin(usernameOrEmail, password)
    }

    override fun onSignUpButtonClick(userType: Int) {
        replaceMainContentFragment(SelectCountryFragment.newInstance(userType), true)
    }

    override fun onCountrySelected(isSSOEnabled: Boolean, userType: Int, country: Country, ageVerification: AgeVerification?) {
        val fragment = when (userType) {
            // 1 = teacher, 2 = student, other = parent
            User.TYPE_TEACHER -> TeacherInputFragment.newInstance(isSSOEnabled, country)
            User.TYPE_STUDENT -> EssentialInfoCollectFragment.newInstance(isSSOEnabled, country, ageVerification)
            else -> ParentInputFragment.newInstance(isSSOEnabled, country)
        }
        replaceMainContentFragment(fragment, true)
    }

    override fun onEssentialInfoCollected(isAskAgeOver: Boolean, isSSOEnabled: Boolean, classCode: String?,
                                          schoolCode: String?, ageOver: Boolean?, country: Country?) {
        // Students asked for their age get the age-dependent form; the others the one that
        // ignores age.
        val fragment = if (isAskAgeOver) {
            StudentInputFragment.newInstance(isSSOEnabled, classCode, schoolCode, ageOver, country)
        } else {
            AgeInsensitiveStudentInputFragment.newInstance(isSSOEnabled, classCode, schoolCode, country)
        }
        replaceMainContentFragment(fragment, true)
    }

    override fun signUp(userData: OAuthUserData) {
        flow = Flow.SIGN_UP
        showWaitIndicator(false)
        edmodoLogin.signUp(userData, this)
    }

    override fun onLoginWithGoogleButtonClick(userData: OAuthUserData) {
        flow = Flow.OAUTH_SIGN_UP
        oauthType = OAuthLogin.OAUTH_TYPE_GOOGLE
        googleLogin.signUp(userData, this)
    }

    override fun onLoginWithOffice365ButtonClick(userData: OAuthUserData) {
        flow = Flow.OAUTH_SIGN_UP
        oauthType = OAuthLogin.OAUTH_TYPE_OFFICE
        officeLogin.signUp(userData, this)
    }

    override fun onLoadWebView(pageToLoad: Int) {
        val url = PrivacyPolicyHelper.getUrl(pageToLoad)
        val title = PrivacyPolicyHelper.getTitle(this, pageToLoad)

        ActivityUtil.startActivity(this, EdmodoWebViewActivity.createIntent(title, url, null))
    }

    /*******************************************************************************
     * Edmodo and OAuth login results
     *******************************************************************************/

    override fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User) {
        val fragment = mainContentFragment
        if (isNewUser && fragment is AuthenticationCompletable) {
            fragment.onSignUpRequestSuccess(user)
        }
        // An account created or signed in for an OAuth login is linked to it before going on.
        if (flow == Flow.OAUTH_SIGN_UP || flow == Flow.LINK_ACCOUNT) {
            when (oauthType) {
                OAuthLogin.OAUTH_TYPE_GOOGLE -> googleLogin.linkOAuthAccount(user)
                OAuthLogin.OAUTH_TYPE_OFFICE -> officeLogin.linkOAuthAccount(user)
            }
            return
        }
        onLoginSuccess(isNewUser, user)
    }

    override fun onEdmodoLoginError(errorCode: Int, error: NetworkError?) {
        hideWaitIndicator()
        val fragment = mainContentFragment
        if (flow == Flow.SIGN_UP || flow == Flow.OAUTH_SIGN_UP) {
            if (fragment is AuthenticationCompletable) {
                fragment.onSignUpRequestFailure(errorCode, error)
            } else {
                ToastUtil.showShort(R.string.error_general)
            }
        } else {
            onAuthenticationFail(errorCode, error)
        }
    }

    override fun onOAuthLoginSuccess(isNewUser: Boolean, user: User) {
        onLoginSuccess(isNewUser, user)
    }

    override fun onOAuthLoginError(code: Int) {
        hideWaitIndicator()
        when (code) {
            OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED -> ToastUtil.showLong(R.string.account_already_merged_message)
            OAuthLogin.CODE_ACCOUNT_NOT_EXISTS -> ToastUtil.showLong(R.string.account_not_exists_message)
            else -> ToastUtil.showShort(R.string.error_authenticating_user)
        }
    }

    /**
     * The OAuth account has no Edmodo account yet: one is created with the data from the sign up
     * page and the OAuth profile, then linked.
     */
    override fun onTryToSignUp(userData: OAuthUserData) {
        flow = Flow.OAUTH_SIGN_UP
        showWaitIndicator(false)
        edmodoLogin.signUp(userData, this)
    }

    /**
     * An Edmodo account with the OAuth email exists: its password is asked to link the two.
     */
    override fun onRequirePasswordForLinkAccount(username: String) {
        replaceMainContentFragment(LinkAccountFragment.newInstance(username), true)
    }

    override fun onLinkAccount(username: String, password: String) {
        flow = Flow.LINK_ACCOUNT
        showWaitIndicator(true)
        edmodoLogin.login(username, password, this)
    }

    private fun onAuthenticationFail(errorCode: Int, error: NetworkError?) {
        // A rejected login is reported as bad credentials; a failure after the credentials were
        // accepted shows the generic network dialog.
        if (errorCode == EdmodoLogin.CODE_LOGIN_FAILED_ERROR || errorCode == EdmodoLogin.CODE_BAHRAIN_LOGIN_FAILED_ERROR) {
            AlertDialogFactory.showInvalidCredentialsDialog(this)
        } else {
            AlertDialogFactory.showNetworkErrorDialog(this)
        }

        LogUtil.e(error) { "Log-in failed." }
    }

    /**
     * Call order after a login succeeds: session saved, then AB tests, then finishAuthentication,
     * then the onboarding step.
     */
    private fun onLoginSuccess(isNewUser: Boolean, user: User) {
        Session.saveCurrentUser(user)
        tracker.setUserId(user.id.toString())
        // Clear network cache.
        CacheHelper.clearNetworkCache()

        if (isNewUser) {
            flow = Flow.SIGN_UP
            SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
        }
        requestAbTestInfo()
    }

    /**
     * finishAuthentication runs once the whole bundle completes, whether or not each request
     * succeeded.
     */
    private fun requestAbTestInfo() {
        showWaitIndicator(false)
        val bundleRequest = BundleRequest { _, _ -> finishAuthentication() }
        // Teacher user type.
        if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
            bundleRequest.addRequest(GetMaestroABTestsRequest("homepage_empty_state", null))
            bundleRequest.addToQueue(this)
        } else {
            // An empty bundle never calls back.
            finishAuthentication()
        }
    }

    private fun finishAuthentication() {
        when (flow) {
            Flow.SIGN_UP, Flow.OAUTH_SIGN_UP -> {
                TrackMixPanel.NuxWorkflowDisplay().send()
                checkOnBoardingStatus("mobile_input_field")
            }
            else -> checkOnBoardingStatus(null)
        }
    }

    /*******************************************************************************
     * Account recovery
     *******************************************************************************/

    override fun onForgotPasswordButtonClick() {
        replaceMainContentFragment(AccountRecoveryFragment(), true)
    }

    override fun onAccountRecoverySelected(type: Int, accountRecovery: AccountRecovery?) {
        // Method 0 goes directly to confirmation; 1 uses text recovery; 2 and 3 share the
        // contact-people screen. Any other value does nothing.
        when (type) {
            AccountRecovery.RECOVERY_TYPE_EMAIL -> onAccountRecoveryConfirmed()
            AccountRecovery.RECOVERY_TYPE_TEXT -> replaceMainContentFragment(AccountRecoveryByTextFragment.newInstance(accountRecovery), true)
            AccountRecovery.RECOVERY_TYPE_TEACHER, AccountRecovery.RECOVERY_TYPE_PARENT -> replaceMainContentFragment(
                AccountRecoveryContactPeopleFragment.newInstance(type, accountRecovery), true)
        }
    }

    override fun onAccountRecoveryConfirmed() {
        // The confirmation clears the back stack, so back does not return to the recovery steps.
        replaceMainContentFragment(AccountRecoveryConfirmFragment(), false, true)
    }

    override fun onAccountRecoverySelection(accountRecovery: AccountRecovery) {
        replaceMainContentFragment(AccountRecoverySelectionFragment.newInstance(accountRecovery), true)
    }

    /*******************************************************************************
     * Onboarding steps
     *******************************************************************************/

    override fun onNameInputComplete(response: User?) {
        // Parents complete "complete_profile"; teachers and students "complete_profile2".
        checkOnBoardingStatus(if (Session.isParent()) "complete_profile" else "complete_profile2")
    }

    override fun onBirthdayUpdatedSuccessfully() {
        checkOnBoardingStatus("birth_date")
    }

    override fun onEmailVerifiedSuccessfully() {
        replaceMainContentFragment(EmailVerifySuccessfullyFragment.newInstance(), false)
    }

    override fun onEmailVerifiedCompleted() {
        val verifiedParentEmail = intent.getBooleanExtra("verified_parent_email", false)
        checkOnBoardingStatus(if (verifiedParentEmail) "verify_parent_email" else "verify_email")
    }

    override fun onLogoutClick() {
        logout()
    }

    override fun onPhoneVerifiedSuccessfully() {
        replaceMainContentFragment(PhoneVerifySuccessfullyFragment.newInstance(), false)
    }

    override fun onPhoneVerifiedCompleted() {
        checkOnBoardingStatus("verify_phone_number")
    }

    override fun onAccountSafetySuccessfully() {
        checkOnBoardingStatus("account_safety")
    }

    override fun onAccountSafetySkipClick() {
        checkOnBoardingStatus("account_safety")
    }

    override fun joinToClass(groupCode: String?) {
        JoinGroupRequest(Session.getCurrentUserId(), groupCode, object : NetworkCallback<GroupMembership>() {
            override fun onSuccess(response: GroupMembership?) {
                // Membership type 4 means the join request waits for approval.
                if (response?.type == GroupMembership.TYPE_PENDING_MEMBER) {
                    AlertDialogFactory.showJoinGroupPendingDialog(this@AuthActivity, response.group)
                } else if (response != null) {
                    ToastUtil.showShort(R.string.successfully_joined_x_group, response.groupName)
                }
                TrackMixPanel.GroupJoinedEnterCodeSuccess().send()
                navigationTabId = NavigationTabActivity.TAB_ID_CLASSES
                checkOnBoardingStatus("intention_picker2")
            }

            override fun onError(error: NetworkError) {
                onJoinGroupError(error)
            }
        }).addToQueue(this)
    }

    private fun onJoinGroupError(error: NetworkError) {
        // Error codes 6100, 9100 and 3600 map to the invalid-code, already-joined and locked
        // messages. Any other code shows the generic failure.
        when (NetworkErrorUtil.getErrorCode(error)) {
            NetworkErrorUtil.NO_ACCESS_TO_DATA_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_invalid_code)
                LogUtil.e(error) { "Invalid group code." }
            }
            NetworkErrorUtil.REQUEST_NO_ACTION_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_already_joined)
                LogUtil.e(error) { "Already a member of this group." }
            }
            NetworkErrorUtil.GROUP_LOCKED_CODE -> {
                ToastUtil.showShort(R.string.error_join_group_locked)
                LogUtil.e(error) { "Group is locked." }
            }
            else -> {
                ToastUtil.showShort(R.string.join_group_failed)
                LogUtil.e(error) { "Unable to join group." }
            }
        }
    }

    override fun createClass() {
        replaceMainContentFragment(CreateFirstClassFragment.newInstance(), true)
    }

    override fun onCreateGroupClick(group: Group?) {
        replaceMainContentFragment(CustomizeClassFragment.newInstance(group), true)
    }

    override fun collaborateWithTeachers() {
        startActivityForResult(SelectInterestActivity.createIntent("home_page"), 1806)
    }

    override fun onUpdateGroupSuccess(groupMembership: GroupMembership?) {
        this.groupMembership = groupMembership
        checkOnBoardingStatus("intention_picker2")
    }

    /*******************************************************************************
     * Organization accounts
     *******************************************************************************/

    override fun onNewEmailForExistingVerified(orgOnboarding: OrgOnboarding, newEmail: String) {
        replaceMainContentFragment(NewPasswordForOrgAccountFragment.newInstance(orgOnboarding, newEmail), true)
    }

    override fun onCurAccountAlreadyActivated(fromLogin: Boolean) {
        replaceMainContentFragment(OrgAccountAlreadyActivatedFragment.newInstance(fromLogin), false, true)
    }

    override fun onOrgFlowInterrupted() {
        logout()
    }

    override fun onPasswordForOrgChanged(onboarding: OrgOnboarding, newPassword: String?) {
        replaceMainContentFragment(OrgOnbSuccessfullyFragment.newInstance(onboarding, newPassword ?: ""), false, true)
    }

    override fun onActivatedOrgAccountDirectly() {
        checkOnBoardingStatus(null)
    }

    override fun onOrgResetPwdSuccessfully(nextStep: String) {
        replaceMainContentFragment(OrgAccountResetSuccessfullyFragment.newInstance(nextStep), false, true)
    }

    override fun onOrgResetPwdFailed() {
        ToastUtil.showShort(R.string.error_general)
    }

    override fun onOrgResetPasswordFlowCompleted(nextStep: String) {
        goToOnBoardingStep(nextStep)
    }

    /**
     * Every failure inside UserRegStepHelper comes back as "done", so the user is never stranded
     * on this screen.
     */
    private fun checkOnBoardingStatus(currentStep: String?) {
        showWaitIndicator(false)
        launchUI(this) {
            val nextStep = UserRegStepHelper.getNextOnboardingStep(currentStep)
            hideWaitIndicator()
            goToOnBoardingStep(nextStep)
        }
    }

    /**
     * Step names starting with t_, s_ and p_ split by user type; unknown steps fall through to
     * "done". Every onboarding step except "init" and "done" also marks the account as onboarded
     * by the mobile app.
     */
    private fun goToOnBoardingStep(step: String) {
        val fragment: Fragment = when (step) {
            UserRegStepHelper.STEP_INIT -> {
                replaceMainContentFragment(AuthHomeFragment(), false, true)
                return
            }
            UserRegStepHelper.STEP_STUDENT_COMPLETE_PROFILE,
            UserRegStepHelper.STEP_PARENT_COMPLETE_PROFILE,
            UserRegStepHelper.STEP_TEACHER_COMPLETE_PROFILE -> createNameInputFragment()
            UserRegStepHelper.STEP_TEACHER_VERIFY_EMAIL,
            UserRegStepHelper.STEP_STUDENT_VERIFY_EMAIL,
            UserRegStepHelper.STEP_PARENT_VERIFY_EMAIL -> {
                intent.putExtra("verified_parent_email", false)
                EmailVerifyFragment.newInstance(false)
            }
            UserRegStepHelper.STEP_STUDENT_VERIFY_PARENT_EMAIL -> {
                intent.putExtra("verified_parent_email", true)
                EmailVerifyFragment.newInstance(true)
            }
            UserRegStepHelper.STEP_TEACHER_FILL_BIRTHDAY,
            UserRegStepHelper.STEP_STUDENT_FILL_BIRTHDAY -> BirthdayInputFragment.newInstance()
            UserRegStepHelper.STEP_TEACHER_RESET_PASSWORD,
            UserRegStepHelper.STEP_STUDENT_RESET_PASSWORD -> OrgAccountResetPasswordFragment.newInstance()
            UserRegStepHelper.STEP_STUDENT_NOTIFY_PARENT -> InviteParentFragment.newInstance()
            UserRegStepHelper.STEP_TEACHER_INTENTION_PICKER -> IntentionPickerFragment.newInstance()
            UserRegStepHelper.STEP_PARENT_VERIFY_PHONE -> PhoneVerifyFragment.newInstance()
            else -> {
                // A class joined or customized during onboarding opens that group directly, and
                // takes priority over the navigation tab.
                val membership = groupMembership
                if (membership != null) {
                    goToGroupDetailActivity(membership)
                } else {
                    goToMainStreamActivity(navigationTabId)
                }
                return
            }
        }
        SharedPref.set(SharedPrefKey.FINISH_ONBOARDING_BY_MOBILE_APP, true)
        replaceMainContentFragment(fragment, false, true)
    }

    /**
     * A deep-link launch opens the link once signed in. A launcher (ACTION_MAIN) launch reuses
     * the original intent so its extras carry over to NavigationTabActivity. The task is cleared
     * so that back does not return here.
     */
    private fun goToMainStreamActivity(navigationTabId: Int) {
        hideWaitIndicator()
        val intent = intent
        if (intent.data != null && intent.getBooleanExtra("is_deep_link", false)) {
            DeepLinkUtil.handleLink(this, intent.data) { finish() }
        } else if (intent.action == Intent.ACTION_MAIN) {
            intent.putExtra("page", navigationTabId)
            intent.setClass(this, NavigationTabActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ActivityUtil.startActivity(this, intent)
            finish()
        } else {
            ActivityUtil.startActivity(this, NavigationTabActivity.createIntent(navigationTabId))
            finish()
        }
    }

    private fun goToGroupDetailActivity(groupMembership: GroupMembership) {
        TaskStackBuilder.create(this)
            .addNextIntent(NavigationTabActivity.createIntent(navigationTabId))
            .addNextIntent(GroupDetailActivity.createIntent(groupMembership))
            .startActivities()
        finish()
    }

    private enum class Flow {
        SIGN_IN,
        SIGN_UP,
        OAUTH_SIGN_UP,
        LINK_ACCOUNT
    }

    companion object {
        const val FIRST_FRAGMENT_IS_AUTH = 0
        const val FIRST_FRAGMENT_IS_SIGN_IN = 1
        const val FIRST_FRAGMENT_IS_SIGN_UP = 2
        const val FIRST_FRAGMENT_IS_NAME_INPUT = 3
        const val FIRST_FRAGMENT_IS_INTENTION_PICKER = 4
        const val FIRST_FRAGMENT_IS_VERIFY_EMAIL = 5
        const val FIRST_FRAGMENT_IS_FILL_BIRTHDAY = 6
        const val FIRST_FRAGMENT_IS_ORG_ONBOARDING = 7
        const val FIRST_FRAGMENT_IS_RESET_PASSWORD = 8
        const val FIRST_FRAGMENT_IS_NOTIFY_PARENT = 9
        const val FIRST_FRAGMENT_IS_VERIFY_PHONE = 10

        private const val KEY_FIRST_FRAGMENT = "first_fragment"
        private const val KEY_PAYLOAD = "payload"

        @JvmStatic
        fun createIntent(): Intent = Intent(Edmodo.getInstance(), AuthActivity::class.java)

        /**
         * @param fragment which screen to show first, one of the FIRST_FRAGMENT_IS_* values
         */
        @JvmStatic
        fun createIntent(fragment: Int): Intent = createIntent().apply {
            putExtra(KEY_FIRST_FRAGMENT, fragment)
        }

        /**
         * Opens the organization account onboarding for the invited [email] with the invitation
         * [payload].
         */
        @JvmStatic
        fun createIntent(email: String?, payload: String?): Intent =
            createIntent(FIRST_FRAGMENT_IS_ORG_ONBOARDING).apply {
                putExtra("default_email", email)
                putExtra(KEY_PAYLOAD, payload)
            }
    }
}
