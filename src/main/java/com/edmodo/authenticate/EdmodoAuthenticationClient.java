package com.edmodo.authenticate;

import android.os.Bundle;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.post.LoginRequest;
import com.edmodo.util.VolleyUtil;

/**
 * Drives one log-in request and reports its result to two listeners. Only mListener is
 * null-checked, so mCallback must be given before any request fails.
 */
public class EdmodoAuthenticationClient {

    private static final Class CLASS = EdmodoAuthenticationClient.class;

    private static final String STATE_USERNAME = "username";
    private static final String STATE_PASSWORD = "password";
    private static final String STATE_AUTH_RESPONSE = "auth_response";

    public interface OnAuthResponse {
        public void onPending(AuthenticationResponse response);

        public void onSuccess();

        public void onFailure(NetworkError error);
    }

    public interface AuthenticationListener {
        public void showAuthenticationFailDialog();

        public void showBadPasswordDialog();

        public void authenticationFailed();
    }

    private OnAuthResponse mListener;
    private AuthenticationListener mCallback;

    private String mUsernameOrEmail;
    private String mPassword;

    private AuthenticationResponse mAuthResponse;

    /**
     * Restores the last credentials and response from savedInstanceState when it is not null, so a
     * recreated screen keeps the state written by onSaveInstanceState.
     */
    public EdmodoAuthenticationClient(Bundle savedInstanceState,
            OnAuthResponse onAuthResponseListener,
            AuthenticationListener authenticationListener) {

        mListener = onAuthResponseListener;
        mCallback = authenticationListener;

        if (savedInstanceState != null) {
            mUsernameOrEmail = savedInstanceState.getString(STATE_USERNAME);
            mPassword = savedInstanceState.getString(STATE_PASSWORD);
            mAuthResponse = savedInstanceState.getParcelable(STATE_AUTH_RESPONSE);
        }
    }

    /**
     * Writes the keys the constructor reads back. Renaming a STATE_ key on one side alone loses
     * that value after recreation.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_USERNAME, mUsernameOrEmail);
        outState.putString(STATE_PASSWORD, mPassword);
        outState.putParcelable(STATE_AUTH_RESPONSE, mAuthResponse);
    }

    /**
     * @param usernameOrEmail the username or email
     * @param password        the password
     */
    public void logIn(String usernameOrEmail, String password) {
        mUsernameOrEmail = usernameOrEmail;
        mPassword = password;

        LoginRequest request = new LoginRequest(mUsernameOrEmail, mPassword, mNetworkCallback);
        request.addToQueue();
    }

    /**
     * Both paths update the remembered login before any listener runs, so a listener that reads it
     * sees the value from this attempt.
     */
    private final NetworkCallback<AuthenticationResponse> mNetworkCallback =
            new NetworkCallback<AuthenticationResponse>() {
                @Override
                public void onSuccess(AuthenticationResponse authResponse) {
                    saveUserLogin();
                    onAuthenticationSuccess(authResponse);
                }

                @Override
                public void onError(NetworkError error) {
                    saveUserLogin();
                    onAuthenticationFail(error);
                }
            };

    /**
     * A request that succeeds at the network level can still carry a FAILED or PENDING status.
     * Only the remaining status stores the session. FAILED reports onFailure with a null error, so
     * listeners must accept null.
     */
    public void onAuthenticationSuccess(AuthenticationResponse response) {
        mAuthResponse = response;

        // The response is kept whatever its status, so a saved instance state also holds failed or
        // pending responses.
        if (response.getStatus() == AuthenticationResponse.AuthStatus.FAILED) {
            if (mListener != null) {
                mListener.onFailure(null);
            }
        } else if (response.getStatus() == AuthenticationResponse.AuthStatus.PENDING) {
            if (mListener != null) {
                mListener.onPending(response);
            }
        } else {
            storeUserInSession(response);
            LogUtil.d(CLASS, "Log-in succeeded!");
            if (mListener != null) {
                mListener.onSuccess();
            }
        }
    }

    public void onAuthenticationFail(NetworkError error) {

        // Exactly one dialog is shown: code 4000 gets the bad-password dialog and every other code
        // gets the general one. authenticationFailed then runs in both cases.
        switch (VolleyUtil.getErrorCode(error)) {
            case 4000:
                mCallback.showBadPasswordDialog();
                break;

            default:
                mCallback.showAuthenticationFailDialog();
                break;
        }
        mCallback.authenticationFailed();

        LogUtil.e(CLASS, "Log-in failed.", error);
        if (mListener != null) {
            mListener.onFailure(error);
        }
    }

    /**
     * Static so that code holding a response can fill the session without a client. user must not
     * be null, because its id and profile are read directly.
     */
    public static void storeUserInSession(AuthenticationResponse response) {
        User user = response.getUser();
        Session.setCurrentUserId(user.getId());
        Session.setToken(response.getToken());
        Session.setCurrentUserProfile(user);
    }

    /**
     * An empty string clears the remembered login. This happens when remembering is off or no
     * username was entered.
     */
    private void saveUserLogin() {
        if (Session.isUserLoginRemembered() && mUsernameOrEmail != null) {
            Session.setRememberedLogin(mUsernameOrEmail);
        } else {
            Session.setRememberedLogin("");
        }
    }
}
