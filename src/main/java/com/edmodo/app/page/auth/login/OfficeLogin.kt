/*
 * Runs Office OAuth sign-up, login and OneDrive linking from one object that is built up through
 * three layers: OfficeLoginBase, then OneDriveImpl, then OfficeLoginImpl. Each entry point records
 * a flow string and a callback, then startOAuth opens OAuthActivity for result with request code
 * 700. onActivityResult takes the returned auth code, checkTokenSignIn exchanges it on an IO
 * thread, stores authId and isNewUser, and sends the response to the handler for the recorded
 * flow. The host activity must forward onActivityResult and the save/restore calls, so that a flow
 * survives recreation while the OAuth screen is open.
 */
package com.edmodo.app.page.auth.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.CheckSingleSignOnRequest
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.page.auth.OAuthActivity
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Handle OneDrive SSO
 * Sign up and log in through Office 365
 */
interface OfficeLogin : OAuthLogin<OfficeLogin.OfficeLoginCallback, OfficeLogin.OneDriveCallback> {

    /**
     * Callback of OneDrive
     */
    interface OneDriveCallback : OAuthLogin.OAuthDriveCallback

    /**
     * Callback of Sign up and log in
     */
    interface OfficeLoginCallback : OAuthLogin.OAuthLoginCallback

    /**
     * Base class
     */
    abstract class OfficeLoginBase(protected val context: FragmentActivity) : OfficeLogin, OAuthLogin.FlowResultCallback {

        /**
         * Set by linkDrive, signUp or login before OAuth starts, and read in checkTokenSignIn to
         * choose the result handler; an empty or unknown value only hides the wait indicator.
         */
        protected var flow: String = ""
        /**
         * Only signUp assigns this; startOAuth reads its userType (0 when null), and onAccountNew
         * refuses to continue when it is null.
         */
        protected var userData: OAuthUserData? = null
        /**
         * Kept nullable behind the lazy getter so onSaveInstanceState stores null when no login
         * has used the helper yet.
         */
        private var routingHelperField: OAuthLoginRoutingHelper? = null

        /**
         * Taken from each token check response and reset to 0 when the check fails;
         * linkOAuthAccount sends it later, so it is saved with the instance state.
         */
        protected var authId = 0L
            private set
        /**
         * True only when the token check reports accountStatus "new"; it is passed on to
         * onOAuthLoginSuccess.
         */
        protected var isNewUser = false
            private set

        /**
         * Creates the helper on first access, so a restored helper from the bundle is reused
         * instead of replaced.
         */
        protected val routingHelper: OAuthLoginRoutingHelper
                get() {
                    if (routingHelperField == null) {
                        routingHelperField = OAuthLoginRoutingHelper()
                    }
                    return routingHelperField!!
                }

        /**
         * These keys must match the ones read in onRestoreInstanceState, or the in-progress flow
         * is lost after recreation.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            with(outState) {
                putString("office_login_flow", flow)
                putParcelable("office_login_user_data", userData)
                putLong("office_login_auth_id", authId)
                putBoolean("office_login_is_new_user", isNewUser)
                putParcelable("office_login_routing", routingHelperField)
            }
        }

        /**
         * A null bundle leaves every field unchanged; a missing auth id key keeps the current
         * authId, and a missing new-user key gives false.
         */
        override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
            savedInstanceState?.apply {
                flow = getString("office_login_flow") ?: ""
                userData = getParcelable("office_login_user_data")
                authId = getLong("office_login_auth_id", authId)
                isNewUser = getBoolean("office_login_is_new_user")
                routingHelperField = getParcelable("office_login_routing")
            }
        }

        /**
         * The activity always receives provider 0 and flow "flow_sso_callback", whatever this
         * object's flow is; only the title varies between sign-in and sign-up.
         */
        protected fun startOAuth(title: String? = null) {
            val intent = OAuthActivity.createIntent(
                provider = 0,
                userType = userData?.userType ?: 0,
                title = title,
                flow = "flow_sso_callback")
            context.startActivityForResult(intent, 700)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Returning false lets the host route other request codes elsewhere; any result with
            // code 700 counts as handled, even a cancelled one.
            if (requestCode != 700) return false
            // On cancel no token check runs and no callback is notified.
            if (resultCode == Activity.RESULT_OK) {
                val result = OAuthActivity.getSignInResultFromIntent(data)
                checkTokenSignIn(result?.callbackAuthCode)
            }
            return true
        }

        private fun checkTokenSignIn(authCode: String?) {
            // A null or blank code returns silently, before the wait indicator is shown.
            if (authCode.isNullOrBlank()) return

            // The indicator is shown on the UI thread, and only the network call moves to IO
            // through withIO.
            launchUI(context) {
                context.showWaitIndicator(false)

                val response = try {
                    withIO { OneAPI.oauth.checkTokenSignIn("office", authCode) }
                } catch (e: Exception) {
                    LogUtil.e(e) { AppSettings.current.platformDomain + ": Office SSO failed $flow" }
                    null
                }

                // Both fields are assigned before dispatch, so the handlers and a later
                // linkOAuthAccount see the values from this response.
                authId = response?.authId ?: 0L
                isNewUser = response?.accountStatus == "new"
                // Example: during login a response with accountStatus "new" sets isNewUser to true
                // and goes to onFlowLoginResult.
                when (flow) {
                    "flow_sso" -> onFlowSsoResult(response)
                    "flow_sign_up" -> onFlowSignUpResult(response)
                    "flow_login" -> onFlowLoginResult(response)
                    else -> context.hideWaitIndicator()
                }
            }
        }
    }

    /**
     * OneDrive related implementation
     */
    abstract class OneDriveImpl(context: FragmentActivity) : OfficeLoginBase(context) {
        /**
         * Callback of OneDrive linkage
         */
        private var driveCallback: OneDriveCallback? = null
                get() = field ?: context as? OneDriveCallback

        /**
         * Check if there is existing OneDrive account linked
         * @param callback
         */
        override fun checkSingleSignOn(callback: OneDriveCallback?) {
            // A null callback is stored as null, so the getter falls back to the activity when it
            // implements OneDriveCallback.
            driveCallback = callback

            CheckSingleSignOnRequest("office",
                object : NetworkCallback<SingleSignOn>() {
                    override fun onSuccess(result: SingleSignOn?) {
                        // A null result and isExists false both report false.
                        if (result?.isExists == true) {
                            driveCallback?.onSingleSignOnStatus(true)
                        } else {
                            driveCallback?.onSingleSignOnStatus(false)
                        }
                    }

                    override fun onError(error: NetworkError) {
                        driveCallback?.onSingleSignOnError()
                    }
                }).addToQueue(context)
        }

        /**
         * Start OneDrive SSO flow
         * @param callback
         */
        override fun linkDrive(callback: OneDriveCallback?) {
            // The flow is set before OAuth starts so the result is sent to onFlowSsoResult.
            flow = "flow_sso"
            driveCallback = callback
            startOAuth(context.getString(R.string.signin_with_microsoft))
        }

        /**
         * Callback of result of OneDrive SSO
         * @param response
         */
        override suspend fun onFlowSsoResult(response: GoogleLoginResponse?) {
            // The current user id is read on an IO thread and then compared with the owner in the
            // response.
            val userId = withIO { Session.getCurrentUserId() }
            val accountStatus = response?.accountStatus

            // "new" means no Edmodo user owns this Office account yet, so it is linked to the
            // current user. For "exists", the same owner counts as success, a different owner
            // fails with CODE_ACCOUNT_ALREADY_MERGED, and an account with no owner is linked.
            if (response != null && accountStatus == "new") {
                linkCurrentAccount(userId, response.authId)
            } else if (response != null && accountStatus == "exists") {
                if (response.user?.id == userId) {
                    onLinkDriveSuccess()
                } else if (response.user != null) {
                    onLinkDriveError(OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED)
                } else {
                    linkCurrentAccount(userId, response.authId)
                }
            } else {
                onLinkDriveError()
            }
        }

        /**
         * Link OneDrive account
         * @param currentUserId: current user id
         * @param authId
         */
        private suspend fun linkCurrentAccount(currentUserId: Long, authId: Long) {
            // A thrown exception and a null result are handled the same way, as a link failure
            // with the default code CODE_UNKNOWN_ERROR.
            val data = try {
                withIO {
                    OneAPI.oauth.tokenAccountLink("office", authId, currentUserId)
                }
            } catch (e: Exception) {
                LogUtil.e(e)
                null
            }

            if (data != null) {
                onLinkDriveSuccess()
            } else {
                onLinkDriveError()
            }
        }

        /**
         * Hides the indicator shown by checkTokenSignIn before notifying the drive callback.
         */
        private fun onLinkDriveSuccess() {
            context.hideWaitIndicator()
            driveCallback?.onLinkDriveSuccess()
        }

        /**
         * CODE_UNKNOWN_ERROR is the general error code; CODE_ACCOUNT_ALREADY_MERGED (different
         * owner) and CODE_ACCOUNT_NOT_EXISTS (no environment) are passed explicitly.
         */
        private fun onLinkDriveError(errCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()
            driveCallback?.onLinkDriveError(errCode)
        }
    }

    /**
     * Adds sign-up and login on top of drive linking; loginCallback falls back to the activity
     * when it implements OfficeLoginCallback.
     */
    class OfficeLoginImpl(context: FragmentActivity) : OneDriveImpl(context) {
        /**
         * Callback of sign up and log in
         */
        private var loginCallback: OfficeLoginCallback? = null
                get() = field ?: context as? OfficeLoginCallback

        /**
         * Start sign up flow
         * @param userData: user info used for sign up
         * @param callback
         */
        override fun signUp(userData: OAuthUserData, callback: OfficeLoginCallback?) {
            // The flow and the sign-up data are recorded before OAuth starts, so both are saved if
            // the activity is recreated during OAuth.
            flow = "flow_sign_up"
            this.userData = userData
            loginCallback = callback
            startOAuth(context.getString(R.string.signup_with_microsoft))
        }

        /**
         * Start log in flow
         * @param callback
         */
        override fun login(callback: OfficeLoginCallback?) {
            flow = "flow_login"
            loginCallback = callback
            // The environment list reset and the OAuth launch run in a UI coroutine tied to the
            // activity.
            launchUI(context) {
                // reset env list on every login
                routingHelper.resetEnvList()
                startOAuth(context.getString(R.string.signin_with_microsoft))
            }
        }

        override suspend fun onFlowLoginResult(response: GoogleLoginResponse?) {
            if (response == null) {
                onLoginError()
                return
            }

            // "exists" goes to onAccountExists, "new" asks the routing helper about the email, and
            // any other status is an unknown error.
            when (response.accountStatus) {
                "exists" -> onAccountExists(response)
                "new" -> {
                    // A missing email is passed as an empty string. "error_env" gives
                    // CODE_UNKNOWN_ERROR, "no_env" gives CODE_ACCOUNT_NOT_EXISTS, and "next_env"
                    // starts OAuth again.
                    when (routingHelper.getEnvStatusByEmail(response.personalInfo?.email ?: "")) {
                        "error_env" -> onLoginError()
                        "no_env" -> onLoginError(OAuthLogin.CODE_ACCOUNT_NOT_EXISTS)
                        "next_env" -> {
                            ToastUtil.showShort(R.string.error_general)
                            context.hideWaitIndicator()
                            // The flow stays "flow_login", so the retried result returns to this
                            // method and asks the routing helper again.
                            startOAuth(context.getString(R.string.signin_with_microsoft))
                        }
                    }

                }
                else -> onLoginError()
            }

        }

        /**
         * Callback of result of sign up flow
         * @param response
         */
        override suspend fun onFlowSignUpResult(response: GoogleLoginResponse?) {
            if (response == null) {
                onLoginError()
                return
            }

            // Signing up with an Office account that already exists follows the same path as a
            // login.
            when (response.accountStatus) {
                "new" -> onAccountNew(response.personalInfo)
                "exists" -> onAccountExists(response)
                else -> onLoginError()
            }
        }

        /**
         * Callback of "exists" account status
         * @param response
         */
        private fun onAccountExists(response: GoogleLoginResponse) {
            if (response.user != null) {
                // account is linked to an existing user
                Session.setAccessToken(response.accessToken)
                Session.setRefreshToken(response.refreshToken)
                Session.setExpireInSecond(-1)
                fetchCompleteUserInfo()
            } else {
                // account exists but not linked
                val authEmail = response.personalInfo?.email
                // Linking needs the email to ask the user for a password; without it the login
                // fails with CODE_UNKNOWN_ERROR.
                if (authEmail.isNullOrBlank()) {
                    onLoginError()
                } else {
                    // The flow pauses here for the user's password; linkOAuthAccount continues it
                    // later, using the authId stored by the token check.
                    context.hideWaitIndicator()
                    // callback to ask for password for link account
                    loginCallback?.onRequirePasswordForLinkAccount(authEmail)
                }
            }
        }

        /**
         * Callback of "new" account status
         * @param account: OAuth account info
         */
        private fun onAccountNew(account: GoogleLoginResponse.PersonalInfo?) {
            // Only the email is required; the first and last names may be null and are copied as
            // they are.
            val authEmail = account?.email
            val authFirstName = account?.givenName
            val authLastName = account?.familyName
            val signUpData = userData

            if (authEmail.isNullOrEmpty() || signUpData == null) {
                onLoginError()
                return
            }

            // copy keeps the other sign-up fields, such as userType, and replaces only the email
            // and the names with the Office account's values.
            val newData = signUpData.copy(email = authEmail, firstName = authFirstName, lastName = authLastName)
            loginCallback?.onTryToSignUp(newData)
        }

        /**
         * Link account
         * @param user: User to be linked
         */
        override fun linkOAuthAccount(user: User) {
            // Links the authId from the most recent token check to the given user; this method
            // does not show the wait indicator itself.
            launchUI(context) {
                val data = try {
                    withIO { OneAPI.oauth.tokenAccountLink("office", authId, user.id) }
                } catch (e: Exception) {
                    LogUtil.e(e)
                    null
                }

                if (data != null) {
                    onLoginSuccess(user)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Get user info after successfully linked account
         */
        private fun fetchCompleteUserInfo() {
            GetCurrentUserRequest(false, object : NetworkCallback<User>() {
                override fun onSuccess(result: User?) {
                    // A successful response with a null user is treated as a login error.
                    result?.let { onLoginSuccess(it) } ?: onLoginError()
                }

                override fun onError(error: NetworkError) {
                    onLoginError()
                }
            }).addToQueue(context)
        }

        /**
         * Callback of login successful
         */
        private fun onLoginSuccess(user: User) {
            // Reports isNewUser from the last token check together with the user.
            context.hideWaitIndicator()
            loginCallback?.onOAuthLoginSuccess(isNewUser, user)
        }

        /**
         * Callback of login error
         * @param errCode
         */
        private fun onLoginError(errCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()
            loginCallback?.onOAuthLoginError(errCode)
        }
    }

    companion object {
        /**
         * Returns the full implementation, so one instance serves sign-up, login and drive
         * linking.
         */
        fun create(context: FragmentActivity): OfficeLogin {
            return OfficeLoginImpl(context)
        }
    }
}
