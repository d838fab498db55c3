/*
 * Runs a chained Google single-sign-on check. It first asks whether an SSO record exists, then
 * requests an access token through Omniauth, then asks whether that token's scopes include Drive.
 * Each step is a queued asynchronous request whose success callback starts the next step, so the
 * chain stops at the first failure or negative answer. Progress and outcomes go to the optional
 * listener given at construction, and a null listener lets the chain run silently.
 */
package com.edmodo.app.util;

import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.app.model.datastructure.library.GoogleDriveScopes;
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.get.CheckSingleSignOnRequest;
import com.edmodo.app.model.network.get.GetGoogleDriveScopesRequest;
import com.edmodo.app.model.network.post.OmniauthRequest;

public class SSOHelper {

    /**
     * onCheckingSingleSignOnStart is sent before any request. The other methods show where the
     * chain ended: SSO lookup failed or found nothing, token fetch failed, or the scope check
     * erred, passed or failed.
     */
    public interface SSOListener {
        void onCheckingSingleSignOnStart();

        void onCheckingSingleSignOnFailed();

        void onGettingTokenFailed(NetworkError error);

        void onSingleSignOnNotFound();

        void onCheckingScopeFailed(NetworkError error);

        void onScopeValid();

        void onScopeInvalid();
    }

    /**
     * Null is allowed, because every notification is guarded by a null check.
     */
    private SSOListener mListener;

    public SSOHelper(SSOListener listener) {
        mListener = listener;
    }

    public void checkSingleSignOn() {
        if (mListener != null) {
            mListener.onCheckingSingleSignOnStart();
        }

        NetworkCallback<SingleSignOn> executeCallback = new NetworkCallback<SingleSignOn>() {

            @Override
            public void onSuccess(SingleSignOn singleSignOn) {

                // A successful response with no record, or one marked as not existing, is reported
                // as not found rather than as a failure.
                if (singleSignOn == null || !singleSignOn.isExists()) {
                    if (mListener != null) {
                        mListener.onSingleSignOnNotFound();
                    }

                    return;
                }

                checkIfTokenHasCorrectScope();
            }

            @Override
            public void onError(NetworkError error) {
                if (mListener != null) {
                    mListener.onCheckingSingleSignOnFailed();
                }
            }
        };

        // The request is only enqueued here, so this method returns before any result arrives and
        // the callbacks run later.
        CheckSingleSignOnRequest checkSingleSignOnRequest = new CheckSingleSignOnRequest("google",
                executeCallback);
        checkSingleSignOnRequest.addToQueue();
    }

    private void checkIfTokenHasCorrectScope() {
        NetworkCallback<OmniauthResponse> executeCallback = new NetworkCallback<OmniauthResponse>() {

            @Override
            public void onSuccess(OmniauthResponse omniauthResponse) {
                // The scope request needs the access token from the previous step, so it is built
                // only inside the token callback.
                NetworkCallback<GoogleDriveScopes> executeCallback = new NetworkCallback<GoogleDriveScopes>() {

                    @Override
                    public void onSuccess(GoogleDriveScopes googleDriveScopes) {
                        if (mListener != null) {
                            // A null scopes result counts as invalid, not as an error.
                            if (googleDriveScopes != null && googleDriveScopes.isContainsDrive()) {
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
                };
                GetGoogleDriveScopesRequest getGoogleDriveScopesRequest =
                        new GetGoogleDriveScopesRequest(omniauthResponse.getAccessToken(), executeCallback);
                getGoogleDriveScopesRequest.addToQueue();
            }

            @Override
            public void onError(NetworkError error) {
                if (mListener != null) {
                    mListener.onGettingTokenFailed(error);
                }
            }
        };
        getTokenAndExecuteCallback(executeCallback);
    }

    private void getTokenAndExecuteCallback(NetworkCallback<OmniauthResponse> executeCallback) {
        // Uses the same "google" provider string as the SSO lookup.
        OmniauthRequest omniauthRequest = new OmniauthRequest("google", executeCallback);
        omniauthRequest.addToQueue();
    }
}
