/*
 * Runs a three-step Google single sign-on check in which each step is a queued network request
 * whose callback starts the next. The steps ask, in order, whether the account has a merged Google
 * sign-on, then for an Omniauth access token, then whether that token carries the Google Drive
 * scopes. Each outcome and failure is reported through the SSOListener given to the constructor.
 * With a null listener the chain still runs but reports nothing. The chain starts only through
 * checkSingleSignOn.
 */
package com.edmodo.util;

import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.network.get.CheckSingleSignOnRequest;
import com.edmodo.network.get.GetGoogleDriveScopesRequest;
import com.edmodo.network.post.OmniauthRequest;

/**
 * Manages the process of signing on using SSO. This will first check if we
 * have signed on with the correct scope, and reports the outcome through the
 * listener functions.
 */
public class SSOHelper {

    public static interface SSOListener {

        public void onCheckingSingleSignOnStart();

        public void onCheckingSingleSignOnFailed();

        public void onSingleSignOnNotFound();

        public void onGettingTokenFailed(NetworkError error);

        public void onCheckingScopeFailed(NetworkError error);

        public void onScopeValid();

        public void onScopeInvalid();
    }

    /**
     * May be null, so every callback checks it before notifying.
     */
    private SSOListener mListener;

    public SSOHelper(SSOListener listener) {
        mListener = listener;
    }

    /**
     * Calls onCheckingSingleSignOnStart synchronously before the request is queued, so the start
     * event comes before any result.
     */
    public void checkSingleSignOn() {
        if (mListener != null) {
            mListener.onCheckingSingleSignOnStart();
        }

        NetworkCallback<Boolean> callback = new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasMergedAccount) {
                // Only a true result moves on to the token step; false ends the chain with
                // onSingleSignOnNotFound.
                if (hasMergedAccount) {
                    checkIfTokenHasCorrectScope();
                } else if (mListener != null) {
                    mListener.onSingleSignOnNotFound();
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Unlike the later failures, this one does not pass the NetworkError to the
                // listener.
                if (mListener != null) {
                    mListener.onCheckingSingleSignOnFailed();
                }
            }
        };

        new CheckSingleSignOnRequest("google", callback).addToQueue();
    }

    private void checkIfTokenHasCorrectScope() {
        NetworkCallback<OmniauthResponse> tokenCallback = new NetworkCallback<OmniauthResponse>() {
            @Override
            public void onSuccess(OmniauthResponse response) {
                // The access token from the Omniauth response goes straight into the scope
                // request. If the token request fails, onGettingTokenFailed is reported and no
                // scope request is sent.
                new GetGoogleDriveScopesRequest(response.getAccessToken(),
                        new NetworkCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean response) {
                                if (mListener != null) {
                                    // The scope request's Boolean picks between onScopeValid and
                                    // onScopeInvalid.
                                    if (response) {
                                        mListener.onScopeValid();
                                    } else {
                                        mListener.onScopeInvalid();
                                    }
                                }
                            }

                            @Override
                            public void onError(NetworkError error) {
                                if (mListener != null) {
                                    mListener.onCheckingScopeFailed(error);
                                }
                            }

                        }).addToQueue();
            }

            @Override
            public void onError(NetworkError error) {
                if (mListener != null) {
                    mListener.onGettingTokenFailed(error);
                }
            }
        };

        getTokenAndExecuteCallback(tokenCallback);
    }

    private void getTokenAndExecuteCallback(
            NetworkCallback<OmniauthResponse> callback) {
        // Uses the same provider string, google, as the sign-on check.
        new OmniauthRequest("google", callback).addToQueue();
    }

}
