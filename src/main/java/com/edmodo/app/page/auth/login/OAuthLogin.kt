/*
 * Declares the contract for an OAuth sign-in helper. Callers start login, sign-up, Drive linking
 * or a single-sign-on check, and the results come back through OAuthLoginCallback or
 * OAuthDriveCallback. Callers forward activity results to onActivityResult, and the helper saves
 * and restores its state through a Bundle. The companion object names three flows, two OAuth types
 * and three integer error codes.
 */
package com.edmodo.app.page.auth.login

import android.content.Intent
import android.os.Bundle

import com.edmodo.app.model.datastructure.authentication.GoogleLoginResponse
import com.edmodo.app.model.datastructure.recipients.User

interface OAuthLogin<LoginCallback : OAuthLogin.OAuthLoginCallback, DriveCallback : OAuthLogin.OAuthDriveCallback> {

    /**
     * Each callback parameter is optional and defaults to null, so a call may start without anyone
     * receiving the result.
     */
    fun login(callback: LoginCallback? = null)
    fun signUp(userData: OAuthUserData, callback: LoginCallback? = null)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    fun linkDrive(callback: DriveCallback? = null)
    fun checkSingleSignOn(callback: DriveCallback? = null)
    fun linkOAuthAccount(user: User)

    fun onRestoreInstanceState(savedInstanceState: Bundle?)
    fun onSaveInstanceState(outState: Bundle)

    interface OAuthLoginCallback {
        fun onOAuthLoginSuccess(isNewUser: Boolean, user: User)
        fun onOAuthLoginError(code: Int)

        fun onTryToSignUp(userData: OAuthUserData)
        fun onRequirePasswordForLinkAccount(username: String)
        fun onTryToLogin(username: String, password: String)
    }

    interface OAuthDriveCallback {
        fun onLinkDriveSuccess()
        fun onLinkDriveError(code: Int)

        fun onSingleSignOnStatus(isExists: Boolean)
        /**
         * If an implementer reports this error without a code, CODE_UNKNOWN_ERROR is passed.
         */
        fun onSingleSignOnError(code: Int = CODE_UNKNOWN_ERROR)
    }

    interface FlowResultCallback{
        /**
         * These are suspend functions, so they must be called from a coroutine, and each receives
         * a response that may be null.
         */
        suspend fun onFlowLoginResult(response: GoogleLoginResponse?)
        suspend fun onFlowSignUpResult(response: GoogleLoginResponse?)
        suspend fun onFlowSsoResult(response: GoogleLoginResponse?)
    }

    companion object {
        const val FLOW_SIGN_UP = "flow_sign_up"
        const val FLOW_LOGIN = "flow_login"
        const val FLOW_SSO = "flow_sso"
        const val OAUTH_TYPE_GOOGLE = "oauth_type_google"
        const val OAUTH_TYPE_OFFICE = "oauth_type_office"

        const val CODE_UNKNOWN_ERROR = 101
        const val CODE_ACCOUNT_ALREADY_MERGED = 102
        const val CODE_ACCOUNT_NOT_EXISTS = 103
    }
}
