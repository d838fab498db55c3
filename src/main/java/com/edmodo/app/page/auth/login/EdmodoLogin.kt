package com.edmodo.app.page.auth.login

import androidx.lifecycle.LifecycleOwner
import com.edmodo.app.application.NotificationUtil
import com.edmodo.app.application.env.AppSettings
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult
import com.edmodo.app.model.datastructure.authentication.RegistrationErrors
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.recipients.UserType
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.ServerNetworkError
import com.edmodo.app.model.network.post.RegisterUserRequest
import com.edmodo.app.track.TrackRoutingSignIn
import com.edmodo.app.util.AppRoutingHelper
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.util.JsonUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive

interface EdmodoLogin {
    /**
     * Login with Edmodo account
     *
     * @param usernameOrEmail the username or e-mail to log in with
     * @param password the password to log in with
     */
    fun login(usernameOrEmail: String? = null, password: String? = null, callback: EdmodoLoginCallback? = null)


    /**
     * Login with Edmodo account without env routing
     *
     * @param usernameOrEmail the username or e-mail to log in with
     * @param password the password to log in with
     */
    fun loginWithoutRouting(usernameOrEmail: String? = null, password: String? = null, callback: EdmodoLoginCallback? = null)

    /**
     * Sign up with Edmodo account
     *
     * @param userData provide the user sign up info
     */
    fun signUp(userData: OAuthUserData, callback: EdmodoLoginCallback? = null)

    /**
     * Cancel the current request
     */
    fun cancel()

    /**
     * Log out current Edmodo account
     */
    fun logout()

    interface EdmodoLoginCallback {
        fun onEdmodoLoginSuccess(isNewUser: Boolean, user: User)
        fun onEdmodoLoginError(errorCode: Int, error: NetworkError?)
    }

    companion object {
        // Auth errors
        const val CODE_LOGIN_FAILED_ERROR = 601
        const val CODE_OAUTH_FAILED_ERROR = 602
        const val CODE_GET_USER_INFO_ERROR = 603
        const val CODE_BAHRAIN_LOGIN_FAILED_ERROR = 604

        // Sign up errors
        const val CODE_INVALID_SCHOOL_ERROR = 501
        const val CODE_INVALID_GROUP_ERROR = 502
        const val CODE_USERNAME_TAKEN_ERROR = 503
        const val CODE_INVALID_USERNAME_ERROR = 504
        const val CODE_EMAIL_TAKEN_ERROR = 505
        const val CODE_INVALID_EMAIL_ERROR = 506
        const val CODE_ACCOUNT_TAKEN_ERROR = 507

        // Unknown Errors
        const val CODE_UNKNOWN_ERROR = 404

        /**
         * Coroutines are launched from this owner, so work tied to it is stopped along with its
         * lifecycle.
         */
        fun create(lifecycleOwner: LifecycleOwner): EdmodoLogin = EdmodoLoginImpl(lifecycleOwner)
    }


    private class EdmodoLoginImpl(private val lifecycleOwner: LifecycleOwner) : EdmodoLogin {
        private var job: Job? = null
        private var loginCallback: EdmodoLoginCallback? = null

        override fun signUp(userData: OAuthUserData, callback: EdmodoLoginCallback?) {
            loginCallback = callback
            val userType = UserType.getUserTypeString(userData.userType)

            val networkCallback = object : NetworkCallback<AuthorizeResult>() {
                override fun onSuccess(response: AuthorizeResult?) {
                    // Use the authorization code to get oauth token, if succeeds, the session gets created internally.
                    launchUI(lifecycleOwner) {
                        // With no callback the token exchange is skipped as well, so no session is
                        // created for the new account.
                        val cb = callback ?: return@launchUI
                        try {
                            // A missing authorization code is passed on as an empty string, so the
                            // token request fails and reports CODE_OAUTH_FAILED_ERROR rather than
                            // throwing a null error here.
                            val user = onAuthenticationSuccess(response?.authorizationCode ?: "")
                            cb.onEdmodoLoginSuccess(true, user)
                        } catch (err: NetworkError) {
                            callback?.onEdmodoLoginError(err.statusCode, err)
                            return@launchUI
                        }
                    }
                }

                override fun onError(error: NetworkError) {
                    val serverError = error as? ServerNetworkError
                    val errors: RegistrationErrors? = JsonUtil.fromJson(serverError?.body, RegistrationErrors::class.java)
                    var errorCode = 0
                    // Later checks overwrite earlier ones, so with several field errors the email
                    // error wins, then username, then school, then group.
                    if (errors != null) {
                        if (errors.groupCodeError.isNotEmpty()) {
                            errorCode = CODE_INVALID_GROUP_ERROR
                        }
                        if (errors.schoolCodeError.isNotEmpty()) {
                            errorCode = CODE_INVALID_SCHOOL_ERROR
                        }
                        if (errors.usernameError.isNotEmpty()) {
                            errorCode = if (errors.usernameError.contains("taken")) CODE_USERNAME_TAKEN_ERROR else CODE_INVALID_USERNAME_ERROR
                        }
                        if (errors.emailError.isNotEmpty()) {
                            errorCode = if (errors.emailError.contains("taken")) CODE_EMAIL_TAKEN_ERROR else CODE_INVALID_EMAIL_ERROR
                        }
                    }

                    // A 409 overrides any code derived from the body, so a conflict is always
                    // reported as CODE_ACCOUNT_TAKEN_ERROR.
                    if (error.statusCode == 409) {
                        errorCode = CODE_ACCOUNT_TAKEN_ERROR
                    }

                    // Zero means nothing matched, either because the body did not parse or because
                    // every field was empty.
                    if (errorCode == 0) {
                        errorCode = CODE_UNKNOWN_ERROR
                    }
                    // This goes through the stored loginCallback, which a later login or signUp
                    // call may have replaced, not through the callback passed to this call.
                    loginCallback?.onEdmodoLoginError(errorCode, error)
                }
            }

            RegisterUserRequest(userData.username, userData.email, userData.password, userType, userData.parentEmail,
                                userData.firstName, userData.lastName, null, userData.groupCode, userData.schoolCode,
                                userData.dateOfBirth, userData.phone, userData.country, userData.isAgeOver, networkCallback).addToQueue(lifecycleOwner)
        }

        override fun login(usernameOrEmail: String?, password: String?, callback: EdmodoLoginCallback?) {
            loginCallback = callback

            // Only this job is kept for cancel(); signUp and loginWithoutRouting cannot be
            // cancelled this way.
            job = launchUI(lifecycleOwner) {
                // --------------------- PLAN A --------------------------
                var isRequestSuccessfully = false
                var isRequestReturns404 = false
                // 1. Get entry env by using identity routing api
                val sortedEnvArrays = withIO {
                    // Usernames are trimmed before routing and before login, so leading or
                    // trailing spaces never change which env is picked.
                    val trimmed = (usernameOrEmail ?: "").trim()
                    AppRoutingHelper.getSortedEnvArrayViaIdentity(trimmed, false, {
                        // Request success
                        isRequestSuccessfully = true
                    }, {
                        // Request fail
                        if (it.statusCode == 404) {
                            isRequestReturns404 = true
                        }
                        LogUtil.e(it) { "Could not fetch the routing from the backend(PLAN A)" }
                    })
                }
                // Only a routing answer that put "edmodo.net" first turns a total failure into
                // CODE_BAHRAIN_LOGIN_FAILED_ERROR; a failed routing request never does, whatever
                // the list holds.
                val isBahrainRoutingError = isRequestSuccessfully && sortedEnvArrays.toTypedArray().getOrNull(0) == "edmodo.net"
                // 2. Try to login with the selected env and entry env first
                val selectedEnv = currentEnv
                val envIterator = sortedEnvArrays.iterator()
                var error: NetworkError? = null
                while (envIterator.hasNext()) {
                    // A cancelled job stops before the next env is tried and puts back the env the
                    // user had selected, so a cancel leaves no half-routed env behind.
                    if (!isActive) {
                        currentEnv = selectedEnv
                        return@launchUI
                    }
                    val env = envIterator.next()
                    // doLogin reads no env argument; the attempt goes to whichever env is stored
                    // in AppSettings, so it is written before each try.
                    currentEnv = env
                    try {
                        val user = doLogin(usernameOrEmail, password)
                        // A 404 from routing means no routing entry was found, yet the login still
                        // went through on this env; that case is tracked separately.
                        if (isRequestReturns404) {
                            TrackRoutingSignIn.WithoutRouting().send(currentEnv, user.id)
                        }
                        // callback to indicate the login is successful.
                        callback?.onEdmodoLoginSuccess(false, user)
                        return@launchUI
                    } catch (e: NetworkError) {
                        error = e
                        // These two codes come from onAuthenticationSuccess, after the credentials
                        // were already accepted, so trying another env would not help and the loop
                        // ends here.
                        if (e.statusCode == CODE_OAUTH_FAILED_ERROR || e.statusCode == CODE_GET_USER_INFO_ERROR) {
                            // Inform the caller when the login is likely successfully but the followup OAUTH/getMe request fails.
                            callback?.onEdmodoLoginError(e.statusCode, e)
                            return@launchUI
                        }
                        else {
                            // Drop this env and try the next one
                            envIterator.remove()
                        }
                    } catch (e: CancellationException) {
                        currentEnv = selectedEnv
                        throw e
                    }
                }
                // --------------------- PLAN A failed --------------------------
                // Restore the selected env first.
                currentEnv = selectedEnv

                // Callback to indicate the failure of the login flow.
                loginCallback?.onEdmodoLoginError(if (isBahrainRoutingError) CODE_BAHRAIN_LOGIN_FAILED_ERROR else CODE_LOGIN_FAILED_ERROR, error)
            }
        }

        override fun loginWithoutRouting(usernameOrEmail: String?, password: String?, callback: EdmodoLoginCallback?) {
            loginCallback = callback
            launchUI(lifecycleOwner) {
                // LoginWithoutRouting way
                try {
                    val user = doLogin(usernameOrEmail, password)
                    // callback to indicate the login is successful.
                    callback?.onEdmodoLoginSuccess(false, user)
                    return@launchUI
                } catch (e: NetworkError) {
                    if (e.statusCode == CODE_OAUTH_FAILED_ERROR || e.statusCode == CODE_GET_USER_INFO_ERROR) {
                        // Inform the caller when the login is likely successfully but the followup OAUTH/getMe request fails.
                        callback?.onEdmodoLoginError(e.statusCode, e)
                        return@launchUI
                    } else {
                        // Callback to indicate the failure of the login flow.
                        callback?.onEdmodoLoginError(CODE_LOGIN_FAILED_ERROR, e)
                    }
                }
            }
        }

        override fun cancel() {
            job?.cancel(CancellationException("cancel request"))
            job = null
        }

        /**
         * The notification registration is deleted before the session is cleared, because it needs
         * the access token the session still holds.
         */
        override fun logout() {
            // Delete the existing notification registration
            val accessToken = Session.getAccessToken()
            NotificationUtil.deleteExistingRegistration(accessToken)

            Session.deleteSession()
        }

        /**
         * Every read and write goes straight to AppSettings, so changing this value changes the
         * env the rest of the app uses.
         */
        private var currentEnv: String
            get() = AppSettings.selectedEnv
            set(value) {
                AppSettings.selectedEnv = value
            }

        private suspend fun doLogin(usernameOrEmail: String?, password: String?): User {
            // 1. Must use authorization code route first.
            val authResult = withIO {
                val trimmed = (usernameOrEmail ?: "").trim()
                OneAPI.oauth.login(trimmed, password ?: "", DeviceUtil.getIsoCountryCodeFromTelephonyOrLocale())
            }
            // 2. Fetch Token from OAuth by using the authorization code
            // 3. And return user by giving the token
            return onAuthenticationSuccess(authResult?.authorizationCode ?: "")
        }

        /**
         * Every failure is rethrown with CODE_OAUTH_FAILED_ERROR or CODE_GET_USER_INFO_ERROR as
         * its status code, which lets callers tell a post-credential failure from a rejected
         * login.
         */
        private suspend fun onAuthenticationSuccess(authCode: String): User {
            // Use the authorization code to get oauth token,
            // if succeeds, the session gets created internally.
            try {
                withIO { OneAPI.oauth.getOAuthToken(authCode) }
            } catch (e: NetworkError) {
                throw ServerNetworkError(CODE_OAUTH_FAILED_ERROR, e.localizedMessage)
            }

            // Use the token to fetch user info and inform the caller of the success
            try {
                // A null user is treated the same as a failed request and gets the same code.
                return withIO { OneAPI.user.getMeWithoutSetSession() }
                       ?: throw ServerNetworkError(CODE_GET_USER_INFO_ERROR, "Could not fetch the user info")
            } catch (e: NetworkError) {
                throw ServerNetworkError(CODE_GET_USER_INFO_ERROR, e.localizedMessage)
            }
        }
    }
}
