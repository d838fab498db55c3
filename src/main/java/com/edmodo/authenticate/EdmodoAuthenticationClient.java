/*
 * Signs a user in and hands the outcome to an OnAuthResponse listener, with failure dialogs going
 * to an AuthenticationListener. A plain login chains three queued requests: the login itself for
 * an authorization code, then the code for tokens, then the tokens for the current user. Subdomain
 * and stratus requests answer through a Volley-style callback whose errors are rewrapped as
 * NetworkError. Both paths end in mNetworkCallback, which updates the remembered login in Session
 * before dispatching to onAuthenticationSuccess or onAuthenticationFail. The typed credentials and
 * the last response live in fields, so onSaveInstanceState and the Bundle constructor can carry
 * them across recreation.
 */
package com.edmodo.authenticate;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.edmodo.EventBus;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.NetworkResponse;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.datastructures.StratusAuthenticationResponse;
import com.edmodo.datastructures.SubdomainSchool;
import com.edmodo.datastructures.auth.AuthenticationResponse;
import com.edmodo.network.get.GetCurrentUserRequest;
import com.edmodo.network.post.GetOAuthTokenRequest;
import com.edmodo.network.post.LoginRequest;
import com.edmodo.network.put.StratusLinkRequest;
import com.edmodo.network.put.SubdomainLinkRequest;
import com.edmodo.util.NetworkErrorUtil;
import com.edmodo.util.VolleyUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class EdmodoAuthenticationClient {

    /**
     * Tag passed to LogUtil for the success and failure log lines.
     */
    private static final Class CLASS = EdmodoAuthenticationClient.class;

    /**
     * Bundle keys shared by onSaveInstanceState, which writes them, and the constructor, which
     * reads them back; the two must use the same keys or a restored client starts empty.
     */
    private static final String STATE_USERNAME = "username";
    private static final String STATE_PASSWORD = "password";
    private static final String STATE_AUTH_RESPONSE = "auth_response";

    /**
     * onPending receives the response whose status is PENDING; onFailure receives null when the
     * server answered with status FAILED, and the NetworkError when a request failed.
     */
    public interface OnAuthResponse {
        public void onPending(AuthenticationResponse response);

        public void onSuccess();

        public void onFailure(NetworkError error);
    }

    /**
     * onAuthenticationFail calls one of the two dialog methods and then authenticationFailed, in
     * that order.
     */
    public interface AuthenticationListener {
        public void showAuthenticationFailDialog();

        public void showBadPasswordDialog();

        public void authenticationFailed();
    }

    /**
     * May be null; every call on it is guarded by a null check.
     */
    private OnAuthResponse mListener;
    /**
     * Called without a null check in onAuthenticationFail.
     */
    private AuthenticationListener mCallback;

    /**
     * Set by each logIn and createAccount before its request is queued; saveUserLogin later reads
     * the username from here.
     */
    private String mUsernameOrEmail;
    private String mPassword;

    /**
     * Holds the last response seen by onAuthenticationSuccess, whatever its status, and is written
     * to the saved state.
     */
    private AuthenticationResponse mAuthResponse;

    public EdmodoAuthenticationClient(Bundle savedInstanceState,
            OnAuthResponse onAuthResponseListener,
            AuthenticationListener authenticationListener) {

        mListener = onAuthResponseListener;
        mCallback = authenticationListener;

        // On a first creation the Bundle is null and the three fields stay null.
        if (savedInstanceState != null) {
            mUsernameOrEmail = savedInstanceState.getString(STATE_USERNAME);
            mPassword = savedInstanceState.getString(STATE_PASSWORD);
            mAuthResponse = savedInstanceState.getParcelable(STATE_AUTH_RESPONSE);
        }
    }

    /**
     * For a screen that takes the failure dialogs as events on the EventBus (LoginActivity): the
     * three AuthenticationListener calls are posted as ShowAuthenticationFailDialogEvent,
     * ShowBadPasswordDialogEvent and AuthenticationFailedEvent.
     */
    public EdmodoAuthenticationClient(Bundle savedInstanceState,
            OnAuthResponse onAuthResponseListener) {
        this(savedInstanceState, onAuthResponseListener, new EventPostingAuthenticationListener());
    }

    /**
     * Puts this client on the EventBus; pairs with unRegister.
     */
    public void register() {
        EventBus.getInstance().register(this);
    }

    public void unRegister() {
        EventBus.getInstance().unregister(this);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Null fields are stored as null and come back as null through the constructor.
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

        // The login request answers with an authorization code; the code is traded for the tokens
        // and then for the signed-in user, which make the response the callback gets.
        LoginRequest request = new LoginRequest(mUsernameOrEmail, mPassword,
                LoginRequest.CLIENT_ID_ONE_API, mAuthCodeCallback);
        request.addToQueue();
    }

    /**
     * Logs in with the subdomain's credentials when a subdomain is given, else as logIn(String,
     * String).
     */
    public void logIn(String usernameOrEmail, String password, String subdomain) {
        // A null or empty subdomain falls back to the plain two-step login.
        if (subdomain == null || subdomain.isEmpty()) {
            logIn(usernameOrEmail, password);
            return;
        }
        mUsernameOrEmail = usernameOrEmail;
        mPassword = password;

        // This request answers through mVolleyNetworkCallback, so the server's
        // AuthenticationResponse goes straight to mNetworkCallback without the code and token
        // steps.
        new SubdomainLinkRequest(mUsernameOrEmail, mPassword, subdomain, null, null,
                mVolleyNetworkCallback).addToQueue();
    }

    /**
     * Creates a new account in the given school for the credentials of a stratus sign-in.
     */
    public void createAccount(String usernameOrEmail, String password, int schoolId) {
        mUsernameOrEmail = usernameOrEmail;
        mPassword = password;

        // Like the subdomain login, the answer goes through mVolleyNetworkCallback.
        StratusLinkRequest.createNewAccount(mUsernameOrEmail, mPassword, schoolId,
                mVolleyNetworkCallback).addToQueue();
    }

    /**
     * First step of the plain login: a received code is traded for tokens, and an error skips the
     * remaining steps and goes straight to the shared failure handling.
     */
    private final NetworkCallback<String> mAuthCodeCallback = new NetworkCallback<String>() {
        @Override
        public void onSuccess(String code) {
            new GetOAuthTokenRequest(code, mTokenCallback).addToQueue();
        }

        @Override
        public void onError(NetworkError error) {
            mNetworkCallback.onError(error);
        }
    };

    /**
     * Second step: tokens is final so the inner user callback can read its access token once the
     * user arrives. The response is built with status SIGNED_IN, so onAuthenticationSuccess stores
     * the user in Session.
     */
    private final NetworkCallback<RequestAuthResponse> mTokenCallback =
            new NetworkCallback<RequestAuthResponse>() {
                @Override
                public void onSuccess(final RequestAuthResponse tokens) {
                    new GetCurrentUserRequest(new NetworkCallback<User>() {
                        @Override
                        public void onSuccess(User user) {
                            mNetworkCallback.onSuccess(new AuthenticationResponse(user,
                                    tokens.getAccessToken(), null,
                                    AuthenticationResponse.AuthStatus.SIGNED_IN));
                        }

                        @Override
                        public void onError(NetworkError error) {
                            mNetworkCallback.onError(error);
                        }
                    }).addToQueue();
                }

                @Override
                public void onError(NetworkError error) {
                    mNetworkCallback.onError(error);
                }
            };

    /**
     * The subdomain and stratus requests answer through the Volley-style callback; their result
     * and error go on to mNetworkCallback (an error with the server's answer keeps that answer).
     */
    private final com.edmodo.network.NetworkCallback<AuthenticationResponse> mVolleyNetworkCallback =
            new com.edmodo.network.NetworkCallback<AuthenticationResponse>() {
                @Override
                public void onSuccess(AuthenticationResponse authResponse) {
                    mNetworkCallback.onSuccess(authResponse);
                }

                @Override
                public void onError(VolleyError error) {
                    NetworkError networkError;
                    // Volley leaves networkResponse null when no answer reached the client, for
                    // example on a timeout; then only the message and cause are kept.
                    if (error.networkResponse != null) {
                        byte[] data = error.networkResponse.data;
                        networkError = new NetworkError(error.getMessage(), error,
                                new NetworkResponse(error.networkResponse.statusCode,
                                        data == null ? null
                                                : new String(data, StandardCharsets.UTF_8),
                                        error.networkResponse.headers));
                    } else {
                        networkError = new NetworkError(error.getMessage(), error);
                    }
                    mNetworkCallback.onError(networkError);
                }
            };

    /**
     * Success and failure both update the remembered login first, so Session is current before any
     * listener or dialog reacts.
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
     * The status picks the branch. FAILED calls onFailure(null) and PENDING calls onPending, and
     * neither touches Session. Any other status, such as SIGNED_IN from the plain login, stores
     * the user and token before onSuccess.
     */
    public void onAuthenticationSuccess(AuthenticationResponse response) {
        mAuthResponse = response;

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

        // An error whose code equals BAD_USER_PASSWORD_CODE gets the bad-password dialog; every
        // other code, including one VolleyUtil cannot read, gets the generic failure dialog.
        switch (VolleyUtil.getErrorCode(error)) {
            case NetworkErrorUtil.BAD_USER_PASSWORD_CODE:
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
     * Static so other code can store a response without a client. The response must carry a
     * non-null user, since getId is called on it.
     */
    public static void storeUserInSession(AuthenticationResponse response) {
        User user = response.getUser();
        Session.setCurrentUserId(user.getId());
        Session.setToken(response.getToken());
        Session.setCurrentUserProfile(user);
    }

    /**
     * Keeps the typed username only while Session has remembering switched on and a username was
     * typed; otherwise the remembered login is cleared to an empty string.
     */
    private void saveUserLogin() {
        if (Session.isUserLoginRemembered() && mUsernameOrEmail != null) {
            Session.setRememberedLogin(mUsernameOrEmail);
        } else {
            Session.setRememberedLogin("");
        }
    }

    /**
     * Posts the failure calls as events, for the screens that subscribe to them.
     */
    private static final class EventPostingAuthenticationListener
            implements AuthenticationListener {
        @Override
        public void showAuthenticationFailDialog() {
            EventBus.post(new ShowAuthenticationFailDialogEvent());
        }

        @Override
        public void showBadPasswordDialog() {
            EventBus.post(new ShowBadPasswordDialogEvent());
        }

        @Override
        public void authenticationFailed() {
            EventBus.post(new AuthenticationFailedEvent());
        }
    }

    // The events of the sign-in, posted on the EventBus.

    public static final class ShowAuthenticationFailDialogEvent { }

    public static final class ShowBadPasswordDialogEvent { }

    public static final class AuthenticationFailedEvent { }

    public static final class ShowGroupCodeDialogEvent { }

    public static final class ShowSchoolCodeDialogEvent { }

    public static final class InvalidGroupCodeOrSchoolCodeEvent { }

    /**
     * Carries the message for the subdomain prompt to the subscriber.
     */
    public static final class ShowSubdomainPromptDialogEvent {
        private final String mMessage;

        public ShowSubdomainPromptDialogEvent(String message) {
            mMessage = message;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    /**
     * Carries the list of schools to choose from; the list is kept as given, not copied.
     */
    public static final class ShowSchoolSelectDialogEvent {
        private final List<SubdomainSchool> mSchools;

        public ShowSchoolSelectDialogEvent(List<SubdomainSchool> schools) {
            mSchools = schools;
        }

        public List<SubdomainSchool> getSchools() {
            return mSchools;
        }
    }

    /**
     * Carries the typed credentials together with the stratus response to the subscribing screen.
     */
    public static final class ShowLinkEdmodoAccountDialogEvent {
        private final String mUsernameOrEmail;
        private final String mPassword;
        private final StratusAuthenticationResponse mResponse;

        public ShowLinkEdmodoAccountDialogEvent(String usernameOrEmail, String password,
                StratusAuthenticationResponse response) {
            mUsernameOrEmail = usernameOrEmail;
            mPassword = password;
            mResponse = response;
        }

        public String getUsernameOrEmail() {
            return mUsernameOrEmail;
        }

        public String getPassword() {
            return mPassword;
        }

        public StratusAuthenticationResponse getResponse() {
            return mResponse;
        }
    }

    /**
     * Carries the stratus error for the subscriber to show.
     */
    public static final class ShowStratusErrorDialogEvent {
        private final StratusAuthenticationResponse.StratusError mError;

        public ShowStratusErrorDialogEvent(StratusAuthenticationResponse.StratusError error) {
            mError = error;
        }

        public StratusAuthenticationResponse.StratusError getError() {
            return mError;
        }
    }
}
