/*
 * Runs Google sign-in, sign-up and Drive linking. It uses the Play Services sign-in client when
 * available and otherwise falls back to an in-app OAuth activity. Each entry point sets `flow`,
 * stores its callback and calls startOAuth; the host activity must then forward onActivityResult,
 * which pulls out a server auth code and hands it to checkTokenSignIn. That method exchanges the
 * code with the backend on IO and dispatches the response to the handler chosen by `flow`. The
 * host must also forward onSaveInstanceState and onRestoreInstanceState so the fields shared
 * across steps survive recreation. When no callback is passed, the activity itself is used if it
 * implements the callback interface.
 */
package com.edmodo.app.page.auth.login

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.base.hideWaitIndicator
import com.edmodo.app.base.showWaitIndicator
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.OmniauthResponse
import com.edmodo.app.model.datastructure.authentication.AppRouting
import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.library.GoogleDriveScopes
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.get.CheckSingleSignOnRequest
import com.edmodo.app.model.network.get.GetCurrentUserRequest
import com.edmodo.app.model.network.get.GetGoogleDriveScopesRequest
import com.edmodo.app.model.network.post.OmniauthRequest
import com.edmodo.app.model.network.service.getEnvViaIdentity
import com.edmodo.app.page.auth.OAuthActivity
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.profile.helper.UploadAvatarManager
import com.edmodo.app.util.DeviceUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

/**
 * Handler for Edmodo <-> Google OAuth flows
 */
interface GoogleLogin : OAuthLogin<GoogleLogin.GoogleLoginCallback, GoogleLogin.GoogleDriveCallback> {
    interface GoogleLoginCallback: OAuthLogin.OAuthLoginCallback
    interface GoogleDriveCallback: OAuthLogin.OAuthDriveCallback

    /**
     * Signs out of the Google client only when it is connected; it does nothing when no client can
     * be built.
     */
    fun logoutGoogle()
    /**
     * Fetches a Google access token from the backend and passes it to `request` only when it is
     * non-blank; a blank token or a network failure calls `onError`, or the Drive callback's error
     * when `onError` is null.
     */
    fun runWithGoogleToken(onError: (() -> Unit)? = null, request: (String) -> Unit)

    companion object {
        // Returns the full GoogleLoginImpl, which stacks login handling on top of Drive linking
        // and the shared base.
        fun create(context: FragmentActivity): GoogleLogin {
            return GoogleLoginImpl(context)
        }

        // Marker stored in googleClientId once Play Services is found unusable, so that later
        // lookups return null without checking again.
        private const val NO_GOOGLE = "no_google"
    }

    /**
     * Base class for Google OAuth operation
     */
    abstract class GoogleLoginBase(protected val context: FragmentActivity):
            GoogleLogin, GoogleApiClient.OnConnectionFailedListener, OAuthLogin.FlowResultCallback {
        /**
         * Client id the cached googleApiClient was built with, or NO_GOOGLE; it is compared with
         * the current settings to detect an environment change.
         */
        private var googleClientId: String? = null
        private var googleApiClient: GoogleApiClient? = null
        /**
         * One of "flow_login", "flow_sign_up" or "flow_sso"; checkTokenSignIn picks its handler
         * from it, and any other value, including the initial empty string, only hides the wait
         * indicator.
         */
        protected var flow: String = ""
        private var routingHelperField: OAuthLoginRoutingHelper? = null

        protected var userData: OAuthUserData? = null // user data from sign up page
        /**
         * Backend auth id from the last checkTokenSignIn, 0 when there was no response;
         * linkOAuthAccount later links it to the created user.
         */
        protected var authId: Long = 0
            private set
        /**
         * True only when the last response's accountStatus was "new"; it is passed to
         * onOAuthLoginSuccess.
         */
        protected var isNewUser: Boolean = false
            private set
        /**
         * Avatar URL of the signed-up Google profile, kept until linkOAuthAccount uploads it.
         */
        protected var avatarUrl: String? = null

        /**
         * Returns the cached client while its id still matches
         * AppSettings.current.googleWebClientId. For example, a client built with id A is reused
         * until the environment switches and the id becomes B; then the old client is released and
         * a new one is built with B.
         */
        protected fun getGoogleApiClient(): GoogleApiClient? {
            if (googleApiClient != null && googleClientId == AppSettings.current.googleWebClientId) {
                return googleApiClient
            }

            // Availability runs only while no id is recorded, so a NO_GOOGLE result sticks for the
            // life of this instance and startOAuth keeps using the OAuth activity.
            if (googleClientId == null) {
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                if (googleApiAvailability.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS || DeviceUtil.isAmazonKindle()) {
                    googleClientId = NO_GOOGLE
                }
            }

            if (googleClientId == NO_GOOGLE) {
                return null
            }

            // Recording the id before building makes the next call's equality check return this
            // client.
            googleClientId = AppSettings.current.googleWebClientId

            // Asks for email, an ID token and a server auth code, with the contacts read-only,
            // Drive metadata and full Drive scopes. checkTokenSignIn sends the server auth code to
            // the backend.
            val signInOptions = GoogleSignInOptions
                    .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.metadata.readonly"))
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive"))
                    .requestIdToken(googleClientId)
                    .requestServerAuthCode(googleClientId, false)
                    .build()

            // The previous client is released from auto-management first, because enableAutoManage
            // accepts only one client per id on an activity and would throw on a second.
            googleApiClient?.stopAutoManage(context)
            googleApiClient?.disconnect()
            googleApiClient = GoogleApiClient.Builder(context)
                    .enableAutoManage(context, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                    .build()

            return googleApiClient
        }

        /**
         * Created lazily so that onSaveInstanceState can store null when routing was never used; a
         * restored instance replaces it.
         */
        protected fun getRoutingHelper(): OAuthLoginRoutingHelper {
            if (routingHelperField == null) {
                routingHelperField = OAuthLoginRoutingHelper()
            }

            return routingHelperField!!
        }

        /**
         * Bundle keys; save and restore must use the same keys.
         */
        companion object {
            private const val STATE_FLOW = "google_login_flow"
            private const val STATE_USER_DATA = "google_login_user_data"
            private const val STATE_AUTH_ID = "google_login_auth_id"
            private const val STATE_IS_NEW_USER = "google_login_is_new_user"
            private const val STATE_ROUTING_HELPER = "google_login_loop_dcs"
            private const val STATE_AVATAR_URL = "google_login_avatar_url"
        }

        override fun onSaveInstanceState(outState: Bundle) {
            outState.putString(STATE_FLOW, flow)
            outState.putParcelable(STATE_USER_DATA, userData)
            outState.putLong(STATE_AUTH_ID, authId)
            outState.putBoolean(STATE_IS_NEW_USER, isNewUser)
            outState.putParcelable(STATE_ROUTING_HELPER, routingHelperField)
            outState.putString(STATE_AVATAR_URL, avatarUrl)
        }

        /**
         * A null bundle leaves all fields as they are; a missing flow becomes an empty string.
         */
        override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
            if (savedInstanceState != null) {
                flow = savedInstanceState.getString(STATE_FLOW) ?: ""
                userData = savedInstanceState.getParcelable(STATE_USER_DATA)
                authId = savedInstanceState.getLong(STATE_AUTH_ID)
                isNewUser = savedInstanceState.getBoolean(STATE_IS_NEW_USER)
                routingHelperField = savedInstanceState.getParcelable<OAuthLoginRoutingHelper>(STATE_ROUTING_HELPER)
                avatarUrl = savedInstanceState.getString(STATE_AVATAR_URL)
            }
        }

        /**
         * Prefers the Play Services sign-in intent and otherwise opens OAuthActivity. The request
         * codes 707 and 704 are the values onActivityResult matches to route the result back here.
         */
        protected fun startOAuth(title: String? = null) {
            val googleApiClient = this.getGoogleApiClient()
            val signInIntent = googleApiClient?.let { Auth.GoogleSignInApi.getSignInIntent(it) }
            if (signInIntent != null) {
                context.startActivityForResult(signInIntent, 707)
            } else {
                val oauthActivityIntent = OAuthActivity.createIntent(
                        1, userData?.userType ?: 0, title, "flow_sso_callback")

                context.startActivityForResult(oauthActivityIntent, 704)
            }
        }

        /**
         * Returns true for both of its request codes, even when the result was cancelled, so the
         * caller knows the result was consumed; other codes return false.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            when (requestCode) {
                707 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            // A failed result or a missing account does nothing here beyond the
                            // sign-out in `finally`.
                            val signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
                            signInResult?.takeIf { it.isSuccess }?.signInAccount?.let { account ->
                                checkTokenSignIn(acct = account)
                            }
                        } finally {
                            // always sign out of the Google client after a sign-in attempt
                            logoutGoogle()
                        }
                    }
                    return true
                }

                704 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // This path supplies only an auth code, with no ID token or email, so
                        // checkTokenSignIn skips environment routing and keeps the backend's
                        // personal info.
                        OAuthActivity.getSignInResultFromIntent(data)?.let { addOnListener ->
                            checkTokenSignIn(oauthCode = addOnListener.callbackAuthCode)
                        }
                    }

                    return true
                }

                else -> return false
            }
        }

        /**
         * Skipped when DeviceUtil.isAmazonKindle() is true. Otherwise it goes through
         * getGoogleApiClient, which can build a client if none is cached.
         */
        override fun logoutGoogle() {
            if (!DeviceUtil.isAmazonKindle()) {
                getGoogleApiClient()?.takeIf { it.isConnected }?.run {
                    Auth.GoogleSignInApi.signOut(getGoogleApiClient())
                }
            }
        }

        /**
         * Called by auto-management when the client cannot connect; it hides the indicator and
         * shows the network dialog without notifying any flow callback.
         */
        override fun onConnectionFailed(connectionResult: ConnectionResult) {
            context.hideWaitIndicator()
            AlertDialogFactory.showNetworkErrorDialog(context)
        }

        /**
         * Takes either the OAuth activity's code or the Google account's server auth code, plus
         * the ID token and email when an account is given. It resolves the environment for login,
         * exchanges the code on IO and dispatches the response by `flow`.
         */
        private fun checkTokenSignIn(oauthCode: String? = null,
                                     acct: GoogleSignInAccount? = null) {
            val googleAuthCode: String? = oauthCode ?: acct?.serverAuthCode
            val googleIdToken = acct?.idToken
            val email = acct?.email

            // With no usable code it returns before showing the wait indicator or calling any
            // callback.
            if (googleAuthCode.isNullOrBlank()) {
                return
            }

            launchUI(context) {
                context.showWaitIndicator(false)

                // Login only: the environment is looked up by email and selected only if its name
                // is among the configured routing environments. For example, officialDomain "x" is
                // selected only when "x" is in the list; otherwise the current environment stays.
                // Errors are logged and sign-in continues.
                if (!email.isNullOrEmpty() && flow == "flow_login") {
                    try {
                        val routingDcs: AppRouting? = withIO {
                            OneAPI.oauth.getEnvViaIdentity(email)
                        }
                        val invitedBy = routingDcs?.officialDomain

                        val allAccessEnvs = AppSettings.currentRoutingEnvSettingsList.map { it.envName }
                        if (invitedBy != null && allAccessEnvs.contains(invitedBy)) {
                            AppSettings.selectedEnv = invitedBy
                        }
                    } catch (e: Exception) {
                        LogUtil.e(e)
                    }
                }

                // A NetworkError leaves result null, which every flow handler treats as an unknown
                // error.
                var result: GoogleLoginResponse? = null
                try {
                    result = withIO { OneAPI.oauth.checkTokenSignIn("google", googleAuthCode, googleIdToken) }
                } catch (e: NetworkError) {
                    LogUtil.e(e) {
                        AppSettings.current.platformDomain + ": Google SSO failed $flow"
                    }
                }

                authId = result?.authId ?: 0
                isNewUser = result?.accountStatus == "new"
                // When a Google account is present, personal info is rebuilt from it, so email,
                // names and avatar come from the account rather than the backend.
                result = result?.copy(
                        personalInfo = acct?.let { GoogleLoginResponse.PersonalInfo(it) }
                            ?: result.personalInfo)

                // `this@GoogleLoginBase` reaches the handlers from inside the coroutine lambda.
                when (flow) {
                    "flow_sso" -> this@GoogleLoginBase.onFlowSsoResult(result)
                    "flow_login" -> this@GoogleLoginBase.onFlowLoginResult(result)
                    "flow_sign_up" -> this@GoogleLoginBase.onFlowSignUpResult(result)
                    else -> context.hideWaitIndicator()
                }
            }
        }
    }

    /**
     * Handle edmodo <-> google drive
     */
    abstract class GoogleDriveImpl(context: FragmentActivity): GoogleLoginBase(context) {
        /**
         * Drive callback from the last checkSingleSignOn or linkDrive call; it is replaced on each
         * call.
         */
        private var driveCallback: GoogleDriveCallback? = null

        protected fun getDriveCallback(): GoogleDriveCallback? {
            return driveCallback ?: context as? GoogleDriveCallback
        }

        /**
         * Runs in two steps: the backend first says whether a Google single sign-on record exists;
         * if it does not, the status is false, and if it does, the stored token's scopes are
         * checked.
         */
        override fun checkSingleSignOn(callback: GoogleDriveCallback?) {
            this.driveCallback = callback

            CheckSingleSignOnRequest("google",
                    object : NetworkCallback<SingleSignOn?>() {
                        override fun onSuccess(singleSignOn: SingleSignOn?) {
                            if (singleSignOn == null || !singleSignOn.isExists) {
                                getDriveCallback()?.onSingleSignOnStatus(false)
                                return
                            }

                            checkIfTokenHasCorrectScope()
                        }

                        override fun onError(error: NetworkError) {
                            getDriveCallback()?.onSingleSignOnError()
                        }
                    }).addToQueue(context)
        }

        /**
         * Passes no onError, so a missing token or a failed token request reaches the Drive
         * callback as onSingleSignOnError.
         */
        private fun checkIfTokenHasCorrectScope() {
            runWithGoogleToken { googleToken ->
                GetGoogleDriveScopesRequest(googleToken,
                        object : NetworkCallback<GoogleDriveScopes?>() {
                            override fun onSuccess(googleDriveScopes: GoogleDriveScopes?) {
                                // The status is true only when the scopes response exists and
                                // contains Drive; a null response also gives false.
                                if (googleDriveScopes != null && googleDriveScopes.isContainsDrive) {
                                    getDriveCallback()?.onSingleSignOnStatus(true)
                                } else {
                                    getDriveCallback()?.onSingleSignOnStatus(false)
                                }
                            }

                            override fun onError(error: NetworkError) {
                                getDriveCallback()?.onSingleSignOnError()
                            }
                        }).addToQueue(context)
            }
        }

        /**
         * Sets the SSO flow so that checkTokenSignIn hands the result to onFlowSsoResult.
         */
        override fun linkDrive(callback: GoogleDriveCallback?) {
            flow = "flow_sso"

            this.driveCallback = callback

            startOAuth(context.getString(R.string.signin_with_google))
        }

        /**
         * Get google token from Edmodo backend, error if not call with Google Sign up / Log in / Sign in
         */
        override fun runWithGoogleToken(onError: (() -> Unit)?, request: (String) -> Unit) {
            OmniauthRequest("google",
                    object : NetworkCallback<OmniauthResponse?>() {
                        override fun onSuccess(response: OmniauthResponse?) {
                            val token = response?.accessToken
                            if (!token.isNullOrBlank()) {
                                request(token)
                            } else {
                                if (onError != null) {
                                    onError()
                                } else {
                                    getDriveCallback()?.onSingleSignOnError()
                                }
                            }

                        }

                        override fun onError(error: NetworkError) {
                            if (onError != null) {
                                onError()
                            } else {
                                getDriveCallback()?.onSingleSignOnError()
                            }
                        }
                    }).addToQueue(context)
        }

        /**
         * "exists" with the same user id means the account is already linked and reports success.
         * "exists" with another user reports CODE_ACCOUNT_ALREADY_MERGED. "exists" with no user,
         * and "new", link the Google auth id to the current user. Any other status reports an
         * unknown error.
         */
        override suspend fun onFlowSsoResult(result: GoogleLoginResponse?) {
            val currentUserId = withIO { Session.getCurrentUserId() }
            val accountStatus = result?.accountStatus

            when {
                // CODE_UNKNOWN_ERROR is the default generic failure.
                result == null || accountStatus == null -> onLinkDriveError()

                accountStatus == "exists" ->
                    when {
                        result.user?.id == currentUserId -> onLinkDriveSuccess()

                        // CODE_ACCOUNT_ALREADY_MERGED: the Google account is linked to a different user, so linking is
                        // refused.
                        result.user != null -> onLinkDriveError(
                                OAuthLogin.CODE_ACCOUNT_ALREADY_MERGED)// user account already linked to google, but the google account is not associated with your account.

                        else -> linkCurrentAccount(currentUserId, result.authId)
                    }

                accountStatus == "new" -> linkCurrentAccount(currentUserId, result.authId)

                else -> onLinkDriveError()
            }
        }

        /**
         * Links the backend auth id to the given user. Any exception is logged and reported as an
         * unknown Drive error; a non-null response reports success.
         */
        suspend fun linkCurrentAccount(currentUserId: Long, oAuthId: Long) {
            val result: GoogleLoginResponse? = try {
                withIO { OneAPI.oauth.tokenAccountLink("google", oAuthId, currentUserId) }
            } catch(e: Exception) {
                LogUtil.e(e)
                null
            }

            if (result != null) {
                onLinkDriveSuccess()
            } else {
                onLinkDriveError()
            }
        }

        /**
         * Hides the indicator before notifying, so the callback runs with the UI already released.
         */
        private fun onLinkDriveSuccess() {
            context.hideWaitIndicator()
            getDriveCallback()?.onLinkDriveSuccess()
        }

        /**
         * Google Drive related error handling
         */
        private fun onLinkDriveError(errorCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()
            getDriveCallback()?.onLinkDriveError(errorCode)
        }
    }

    class GoogleLoginImpl(context: FragmentActivity): GoogleDriveImpl(context) {
        /**
         * Login callback from the last signUp or login call; when it is null, getLoginCallback
         * falls back to the activity.
         */
        private var loginCallback: GoogleLoginCallback? = null

        private fun getLoginCallback(): GoogleLoginCallback? {
            return loginCallback ?: context as? GoogleLoginCallback
        }

        /**
         * user said he want to sign up with google
         */
        override fun signUp(userData: OAuthUserData, callback: GoogleLoginCallback?) {
            flow = "flow_sign_up"
            this.userData = userData
            this.loginCallback = callback

            startOAuth(context.getString(R.string.signup_with_google))
        }

        /**
         * get the right intent to start login work flow with google
         */
        override fun login(callback: GoogleLoginCallback?) {
            this.flow = "flow_login"
            this.loginCallback = callback

            launchUI(context) {
                // Resetting inside launchUI and before startOAuth makes each fresh login walk the
                // environments from the first one.
                getRoutingHelper().resetEnvList() // make sure it start the flow from the first env
                startOAuth(context.getString(R.string.signin_with_google))
            }
        }

        /**
         * "exists" signs in. "new" asks the routing helper whether another environment should be
         * tried, passing an empty string when there is no email. A null response or any other
         * status is an error.
         */
        override suspend fun onFlowLoginResult(result: GoogleLoginResponse?) {
            val accountStatus = result?.accountStatus

            when {
                result == null || accountStatus == null -> onLoginError()

                accountStatus == "exists" -> onAccountExists(result)

                accountStatus == "new" -> {
                    // A "new" status during login may mean the account lives in another
                    // environment: "next_env" retries sign-in against the next one, "no_env" (CODE_ACCOUNT_NOT_EXISTS)
                    // means none are left.
                    val status = getRoutingHelper().getEnvStatusByEmail(result.personalInfo?.email ?: "")
                    when (status) {
                        "no_env" -> onLoginError(OAuthLogin.CODE_ACCOUNT_NOT_EXISTS)
                        "error_env" -> onLoginError()
                        "next_env" -> {
                            ToastUtil.showShort(R.string.error_general)
                            context.hideWaitIndicator()

                            // `flow` is still "flow_login", so the retried sign-in returns here
                            // and can advance to the next environment again until the helper
                            // reports "no_env".
                            startOAuth(context.getString(R.string.signin_with_google))
                        }
                    }
                }

                else -> onLoginError()
            }
        }

        /**
         * On sign-up, "new" continues to the sign-up form with Google's profile data, while
         * "exists" signs in to the existing account as login would.
         */
        override suspend fun onFlowSignUpResult(result: GoogleLoginResponse?) {
            val accountStatus = result?.accountStatus

            when {
                result == null || accountStatus == null -> onLoginError()

                accountStatus == "new" -> onAccountNew(result.personalInfo)

                accountStatus == "exists" -> onAccountExists(result)

                else -> onLoginError()
            }
        }

        /**
         * With a linked user, the tokens are stored in Session (expiry set to -1) before the full
         * user is fetched. Without one, a non-blank email asks the callback for a password to link
         * accounts, and no email is an error.
         */
        private fun onAccountExists(result: GoogleLoginResponse) {
            if (result.user != null) {
                Session.setAccessToken(result.accessToken)
                Session.setRefreshToken(result.refreshToken)
                Session.setExpireInSecond(-1)

                fetchCompleteUserInfo()
            } else {
                val email = result.personalInfo?.email
                if (!email.isNullOrBlank()) { // no linked user: ask for the password to link the account with this email
                    context.hideWaitIndicator()
                    getLoginCallback()?.onRequirePasswordForLinkAccount(email)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Requires an email and the userData saved by signUp; either missing is an unknown error.
         * On success, the indicator stays up and the callback receives userData with the email and
         * names replaced.
         */
        private fun onAccountNew(personalInfo: GoogleLoginResponse.PersonalInfo?) {
            val email = personalInfo?.email
            val firstName = personalInfo?.givenName
            val lastName = personalInfo?.familyName
            val avatarUrl = personalInfo?.avatarUrl

            val oAuthData = userData
            if (email.isNullOrEmpty() || oAuthData == null) {
                this.onLoginError()
                return
            }

            this.avatarUrl = avatarUrl // save it for later upload when the new user be created
            getLoginCallback()?.onTryToSignUp(
                    oAuthData.copy(
                            email = email,
                            firstName = firstName,
                            lastName = lastName))
        }

        /**
         * Uploads the saved avatar first, without waiting for it. It then links the stored authId
         * to the created user on IO; an exception or a null response is a login error.
         */
        override fun linkOAuthAccount(user: User) {
            this.uploadAvatars()

            launchUI(context) {
                val result: GoogleLoginResponse? = try {
                    withIO { OneAPI.oauth.tokenAccountLink("google", authId, user.id) }
                } catch (e: Exception) {
                    LogUtil.e(e)
                    null
                }

                if (result != null) {
                    onLoginSuccess(user)
                } else {
                    onLoginError()
                }
            }
        }

        /**
         * Only URLs starting with "http" are loaded. Glide uses the application instance, so the
         * load does not depend on this activity. The URL is cleared straight away, so a later call
         * does not upload again even if this load fails.
         */
        private fun uploadAvatars() {
            if (avatarUrl != null && avatarUrl!!.startsWith("http")) {
                Glide.with(Edmodo.getInstance())
                        .asBitmap()
                        .load(avatarUrl).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                UploadAvatarManager.uploadAvatars(resource, null)
                            }
                        })

                avatarUrl = null
            }
        }

        /**
         * A null user or a request error reports an unknown login error.
         */
        private fun fetchCompleteUserInfo() {
            GetCurrentUserRequest(false,
                    object : NetworkCallback<User?>() {
                        override fun onSuccess(result: User?) {
                            if (result != null) {
                                onLoginSuccess(result)
                            } else {
                                onLoginError()
                            }
                        }

                        override fun onError(error: NetworkError) {
                            onLoginError()
                        }
                    }).addToQueue(context)
        }

        /**
         * Reports isNewUser from the last checkTokenSignIn along with the user.
         */
        fun onLoginSuccess(user: User) {
            context.hideWaitIndicator()
            getLoginCallback()?.onOAuthLoginSuccess(isNewUser, user)
        }

        /**
         * Google Sign Up / Log in / Sign in error handling
         */
        private fun onLoginError(errorCode: Int = OAuthLogin.CODE_UNKNOWN_ERROR) {
            context.hideWaitIndicator()

            getGoogleApiClient()?.takeIf { it.isConnected }?.run {
                Auth.GoogleSignInApi.signOut(getGoogleApiClient())
            }

            getLoginCallback()?.onOAuthLoginError(errorCode)
        }
    }
}
