/*
 * Base for OneAPI requests. The URL is the app server path plus the API name, and every request
 * asks for JSON. The bearer access token from the session is attached when the request is queued,
 * not when it is built. When an access token is required (the default) and the session token has
 * expired, queuing first renews the token and then retries.
 */
package com.edmodo.network;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.util.log.LogUtil;
import com.edmodo.network.post.RenewOAuthTokenRequest;

import java.util.Map;

/**
 * All requests to the OneAPI will be inheriting from this class.
 */
public abstract class OneAPIRequest<D> extends BaseClassroomRequest<D> {
    /**
     * Logging tag for the renewal failure.
     */
    private static final Class CLASS = OneAPIRequest.class;

    private final String mApiName;
    /**
     * Controls only the expiry check; the Authorization header is still added when this is false.
     */
    private boolean mRequiresAccessToken = true;

    public OneAPIRequest(int method, String apiName, Map<String, Object> bodyParams, Parser<D> parser, BaseNetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
        addHeader("Accept", "application/json");
        mApiName = apiName;
    }

    /**
     * No body parameters and no parser, so a successful response delivers a null result to the
     * callback.
     */
    public OneAPIRequest(int method, String apiName, NetworkCallback<D> callback) {
        this(method, apiName, null, null, callback);
    }

    public OneAPIRequest(int method, String apiName, Parser<D> parser, BaseNetworkCallback<D> callback) {
        this(method, apiName, null, parser, callback);
    }

    protected void setRequiresAccessToken(boolean pIsRequired) {
        mRequiresAccessToken = pIsRequired;
    }

    @Override
    public void addToQueue() {
        // When the token is expired, a renewal is queued first and this method runs again on
        // success, which re-checks expiry. If renewal fails, the error is logged and passed to
        // the original request's callback; that request is not sent.
        if (mRequiresAccessToken && Session.isAccessTokenExpired()) {
            new RenewOAuthTokenRequest(new NetworkCallback<RequestAuthResponse>() {
                @Override
                public void onSuccess(RequestAuthResponse pResponse) {
                    OneAPIRequest.this.addToQueue();
                }

                @Override
                public void onError(NetworkError pError) {
                    LogUtil.e(CLASS, "Could not obtain new access-token.", pError);
                    if (getNetworkCallback() != null) {
                        getNetworkCallback().onError(pError);
                    }
                }
            }).addToQueue();
        } else {
            // The header is set here, not in the constructor, so it carries the token that is
            // current after any renewal.
            addHeader("Authorization", "Bearer " + Session.getAccessToken());
            super.addToQueue();
        }
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrlString = AppSettings.getServerPath();
        // With server path S and apiName "users", the URL is S/users.
        return baseUrlString + "/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

}
