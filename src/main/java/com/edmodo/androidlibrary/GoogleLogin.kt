/*
 * Runs Google sign-in for a FragmentActivity and turns the result into an app session. The
 * constructor builds an auto-managed GoogleApiClient only when Play services report success and
 * the device is not a Kindle; otherwise the client stays null and loginGoogle does nothing.
 * loginGoogle records the user type and callback and launches the sign-in intent, and the host
 * must forward its result to onActivityResult. The ID token and server auth code then go to
 * GoogleLoginRequest: an "exists" account stores its tokens and reports success, while a "new" one
 * records authId and runs registration, token exchange, an optional avatar upload and a
 * current-user fetch in sequence. mergeAccount later reuses that authId, and every failure path
 * hides the loading dialog before reporting through the callback.
 */
package com.edmodo.androidlibrary

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult
import com.edmodo.androidlibrary.datastructure.authentication.GoogleLoginResponse
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.GetCurrentUserRequest
import com.edmodo.androidlibrary.network.post.GetOAuthTokenRequest
import com.edmodo.androidlibrary.network.post.GoogleAccountMergeRequest
import com.edmodo.androidlibrary.network.post.GoogleLoginRequest
import com.edmodo.androidlibrary.network.post.RegisterUserRequest
import com.edmodo.androidlibrary.settings.AppSettings
import com.edmodo.app.util.DeviceUtil
import com.edmodo.androidlibrary.util.SharedPrefUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.widget.ProgressDialogFragment
import com.edmodo.library.core.LogUtil
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Scope

class GoogleLogin(private val context: FragmentActivity) : GoogleApiClient.OnConnectionFailedListener {
    companion object {
        /**
         * Preference key that records the Play services error dialog was shown, so it appears at
         * most once per device.
         */
        private const val KEY_SUPPORT_GOOGLE_SERVICE = "support_google_service"
    }

    /**
     * isNewUser is true only from the registration path and false for an existing account, and
     * snapshotAuthCode is passed only for an existing account.
     */
    interface GoogleLoginCallback {
        fun onGoogleLoginSuccess(isNewUser: Boolean, user: User, snapshotAuthCode: String? = null)
        fun mergeAccountSuccess()
        fun onGoogleLoginError()
        fun createAccountWithGoogleAuthCanceled()
    }

    /**
     * Stays null when Play services are missing or the device is a Kindle, so every use goes
     * through a null-safe call or a connected check.
     */
    private var googleApiClient: GoogleApiClient? = null
    private var googleLoginCallback: GoogleLoginCallback? = null

    /**
     * Set by loginGoogle and read later by createAccountWithGoogleAuth, so it holds the type from
     * the most recent sign-in.
     */
    private var userType = 0
    /**
     * Set only when the server answers "new"; otherwise it keeps its previous value, starting at
     * 0, and mergeAccount sends whatever it holds.
     */
    private var authId: Long = 0
    /**
     * Carries the Google photo URL from registration to the token exchange, and is cleared once
     * the upload has been started.
     */
    private var avatarUrl: String? = null

    init {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // On failure no client is built, and a dialog appears only for user-resolvable errors on
        // the first occurrence.
        if (errorCode != ConnectionResult.SUCCESS) {

            if (googleApiAvailability.isUserResolvableError(errorCode)) {
                val googleGlobalPref = SharedPrefUtil.globalPref
                if (!googleGlobalPref.getBoolean(KEY_SUPPORT_GOOGLE_SERVICE, false)) {
                    LogUtil.d { "This device haven't shows the google service dialog" }

                    googleApiAvailability.getErrorDialog(context, errorCode, 0).show()
                    googleGlobalPref.putBoolean(KEY_SUPPORT_GOOGLE_SERVICE, true)
                }
            }

        } else {
            // The ID token and server auth code both target the same web client ID, and false
            // means a refresh-token code is not forced.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive.metadata.readonly"))
                    .requestScopes(Scope("https://www.googleapis.com/auth/drive"))
                    .requestIdToken(AppSettings.getGoogleWebClientId())
                    .requestServerAuthCode(AppSettings.getGoogleWebClientId(), false)
                    .build()

            if (!DeviceUtil.isAmazonKindle()) {
                // enableAutoManage ties the client's connection to the activity lifecycle and
                // routes connection failures to onConnectionFailed.
                googleApiClient = GoogleApiClient.Builder(context)
                        .enableAutoManage(context, this)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build()
            }
        }
    }

    fun loginGoogle(userType: Int, callback: GoogleLoginCallback?, fragment: Fragment? = null) {
        this.userType = userType
        this.googleLoginCallback = callback
        googleApiClient?.let {
            val signInIntent = Auth.GoogleSignInApi.getSignInIntent(it)
            // The request code must match the check in onActivityResult. A non-null fragment
            // receives the result in its own onActivityResult, and the activity is used only when
            // fragment is null.
            fragment?.startActivityForResult(signInIntent, 707) ?: context.startActivityForResult(signInIntent, 707)
        }
    }

    fun logoutGoogle() {
        if (!DeviceUtil.isAmazonKindle() && googleApiClient?.isConnected == true) {
            Auth.GoogleSignInApi.signOut(googleApiClient)
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code with RESULT_OK is decoded; every other result is ignored without
        // calling the callback.
        if (requestCode == 707 && resultCode == Activity.RESULT_OK) {
            handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data))
        }
    }

    /**
     * A null or unsuccessful result, or a missing account, returns without showing the dialog or
     * making any request.
     */
    private fun handleSignInResult(result: GoogleSignInResult?) {
        val acct = result?.signInAccount
        if (result?.isSuccess == true && acct != null) {
            // The cancelable loading dialog stays up through the whole "new" chain and is hidden
            // at its end or on any failure.
            showWaitIndicator(true)
            GoogleLoginRequest(null, acct.idToken, acct.serverAuthCode, object: NetworkCallback<GoogleLoginResponse> {
                override fun onSuccess(response: GoogleLoginResponse?) {
                    // For example, "exists" finishes here with isNewUser false, "new" continues to
                    // registration, and a null response or any other status is treated as a
                    // failure.
                    when (response?.accountStatus) {
                        "exists" -> {
                            hideWaitIndicator()
                            onGoogleLoginSuccess(response)
                        }
                        "new" -> {
                            // response is non-null here because a null response cannot match
                            // "new".
                            authId = response.authId
                            createAccountWithGoogleAuth(acct)
                        }
                        else -> {
                            hideWaitIndicator()
                            onGoogleLoginFail()
                        }
                    }
                }

                override fun onError(error: NetworkError) {
                    hideWaitIndicator()
                    onGoogleLoginFail()
                }
            }).addToQueue(context)
        }
    }

    private fun createAccountWithGoogleAuth(googleAccount: GoogleSignInAccount) {
        // User type 2 cannot create an account through Google sign-in
        if (userType == 2) {
            createAccountWithGoogleAuthCanceled()
            return
        }
        val email = googleAccount.email
        val firstName = googleAccount.givenName
        val lastName = googleAccount.familyName
        val photoUrl = googleAccount.photoUrl

        // Registration needs an email, a given name and a family name, so a blank one cancels
        // instead of failing.
        if (email.isNullOrEmpty() || firstName.isNullOrEmpty() || lastName.isNullOrEmpty()) {
            createAccountWithGoogleAuthCanceled()
            return
        }

        avatarUrl = photoUrl?.toString()

        RegisterUserRequest(null, email, null, User.getUserTypeString(userType),
                firstName, lastName, null, null, null, object : NetworkCallback<AuthorizeResult> {
            override fun onSuccess(response: AuthorizeResult?) {
                // When the authorization code is absent, nothing further is called.
                response?.authorizationCode?.let {
                    onAuthenticationSuccess(it)
                }
            }

            override fun onError(error: NetworkError) {
                createAccountWithGoogleAuthCanceled()
            }
        }).addToQueue(context)
    }

    private fun createAccountWithGoogleAuthCanceled() {
        hideWaitIndicator()
        googleLoginCallback?.createAccountWithGoogleAuthCanceled()
    }

    private fun onAuthenticationSuccess(authorizationCode: String) {
        GetOAuthTokenRequest(authorizationCode, object : NetworkCallback<RequestAuthResponse> {
            override fun onSuccess(response: RequestAuthResponse?) {
                // A prefix of "http" admits both http and https URLs. Glide loads with the
                // application-wide context, and the URL is cleared so a later token success does
                // not upload the avatar again.
                avatarUrl?.takeIf { it.startsWith("http") }?.let {
                    Glide.with(BaseEdmodoContext.getInstance())
                            .asBitmap()
                            .load(avatarUrl)
                            .into(UploadAvatarTarget())
                    avatarUrl = null
                }

                // The user fetch does not wait for the avatar, because the image load and upload
                // run on their own.
                requestCurrentUser()
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                onGoogleLoginFail()
            }
        }).addToQueue(context)
    }

    private fun requestCurrentUser() {
        GetCurrentUserRequest(object : NetworkCallback<User> {
            override fun onSuccess(response: User?) {
                hideWaitIndicator()
                response?.let { currentUser ->
                    googleLoginCallback?.onGoogleLoginSuccess(true, currentUser)
                }
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                onGoogleLoginFail()
            }
        }).addToQueue(context)
    }

    /**
     * Depends on authId from an earlier "new" sign-in. The current tokens are captured first so
     * both callbacks can put them back.
     */
    fun mergeAccount() {
        val accessToken = Session.getAccessToken()
        val refreshToken = Session.getRefreshToken()
        val expireSecond = Session.getExpireInSecond()
        // The session tokens are blanked so the merge request goes out without the current login,
        // then restored on success or error.
        Session.setAccessToken("")
        Session.setRefreshToken("")
        Session.setExpireInSecond(-1)
        GoogleAccountMergeRequest(authId, object : NetworkCallback<GoogleLoginResponse> {
            override fun onSuccess(response: GoogleLoginResponse?) {
                // Hides any loading dialog still showing, although mergeAccount itself does not
                // show one.
                hideWaitIndicator()

                Session.setAccessToken(accessToken)
                Session.setRefreshToken(refreshToken)
                Session.setExpireInSecond(expireSecond)
                googleLoginCallback?.mergeAccountSuccess()
            }

            override fun onError(error: NetworkError) {
                hideWaitIndicator()
                Session.setAccessToken(accessToken)
                Session.setRefreshToken(refreshToken)
                Session.setExpireInSecond(expireSecond)
                onGoogleLoginFail()
            }
        }).addToQueue(context)
    }

    private fun onGoogleLoginSuccess(googleLoginResponse: GoogleLoginResponse) {
        // Only the access and refresh tokens are stored here, and the expiry is left as it was.
        Session.setAccessToken(googleLoginResponse.accessToken)
        Session.setRefreshToken(googleLoginResponse.refreshToken)
        // The success callback fires only when the response carries a user.
        googleLoginResponse.user?.let {
            googleLoginCallback?.onGoogleLoginSuccess(false, it, googleLoginResponse.snapshotAuthCode)
        }
    }

    private fun onGoogleLoginFail() {
        ToastUtil.showShort(R.string.error_authenticating_user)
        LogUtil.e { "Google login failed." }

        // Signs the account out of the connected client before reporting the error.
        if (googleApiClient?.isConnected == true) {
            Auth.GoogleSignInApi.signOut(googleApiClient)
        }
        googleLoginCallback?.onGoogleLoginError()
    }

    /**
     * Receives connection failures from the auto-managed client.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        AlertDialogFactory.showNetworkErrorDialog(context)
    }

    fun showWaitIndicator(isCancelable: Boolean) {
        BaseAlertDialogFactory.showLoadingDialog(context, context.supportFragmentManager, isCancelable)
    }

    fun hideWaitIndicator() {
        // Finds the dialog by its tag and does nothing when none is showing;
        // dismissAllowingStateLoss lets this run after the activity's state has been saved.
        val progressDialogFragment = context.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG_LOADING_DIALOG)
        if (progressDialogFragment is ProgressDialogFragment) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Hands the decoded bitmap to UploadAvatarManager.uploadAvatars with null as its second
     * argument.
     */
    private class UploadAvatarTarget : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            UploadAvatarManager.uploadAvatars(resource, null)
        }
    }
}
