/*
 * Base class for calls to the app's own server API. The URL is the configured server path plus the
 * API name, JSON is requested and one retry is set. Before each request() runs, an expired access
 * token is renewed synchronously and the current token is attached as a bearer header.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse;
import com.edmodo.library.core.LogUtil;

import java.util.Map;

public class OneAPIRequest<D> extends EdmodoRequest<D> {

    /**
     * Default page size for subclasses that page through results.
     */
    protected static final int PER_PAGE_DEFAULT = 20;

    private boolean mRequiresAccessToken = true;
    private final String mApiName;

    public OneAPIRequest(int method, String apiName, Map<String, Object> bodyParams,
                         NetworkCallbackWithHeaders<D> callback) {
        super(method, bodyParams, callback);

        addHeader("Accept", "application/json");
        mApiName = apiName;
    }

    public OneAPIRequest(int method, String apiName, NetworkCallbackWithHeaders<D> callback) {
        this(method, apiName, null, callback);
    }

    @Override
    public EdmodoRequestResult<D> request() throws Exception {
        // Renewal runs inline on the calling thread, so the header set below picks up the token
        // that RenewOAuthTokenRequest stores in Session. If renewal fails, only a log entry is
        // written and the request still goes out with whatever token Session holds.
        if (isRequiresAccessToken() && Session.isAccessTokenExpired()) {
            new RenewOAuthTokenRequest(new NetworkCallback<RequestAuthResponse>() {
                @Override
                public void onSuccess(RequestAuthResponse response) {

                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(error, () -> "Could not obtain new access-token.");
                }
            }).request();
        }
        // Added whether or not an access token is required; the flag only decides whether renewal
        // is attempted.
        addHeader("Authorization", "Bearer " + Session.getAccessToken());
        return super.request();
    }

    @Override
    protected String constructBaseUrl() {
        // For example, apiName "users" gives "<server path>/users".
        return AppSettings.current.getServerPath() + '/' + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    protected void setRequiresAccessToken(boolean requires) {
        mRequiresAccessToken = requires;
    }

    public boolean isRequiresAccessToken() {
        return mRequiresAccessToken;
    }
}
