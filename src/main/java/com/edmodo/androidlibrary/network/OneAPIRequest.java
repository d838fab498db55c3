/*
 * Base request for the main server API. The URL is the app server path plus an API name, and every
 * request asks for JSON and carries the session access token as a bearer header. When a token is
 * required and has expired, request() first runs a token renewal synchronously on the same thread.
 * The header is then read from Session afterwards, so it picks up whatever token the session holds
 * at that point.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.library.core.LogUtil;

import java.util.Map;

public class OneAPIRequest<D> extends EdmodoRequest<D> {
    /**
     * Page size for paginated subclasses; for example, StreamItemsRequest sends per_page=20.
     */
    protected static final int PER_PAGE_DEFAULT = 20;

    private final String mApiName;
    private boolean mRequiresAccessToken = true;

    public OneAPIRequest(int method, String apiName,
                         Map<String, Object> paramsBody,
                         NetworkCallbackWithHeaders<D> callback) {
        super(method, paramsBody, callback);

        addHeader("Accept", "application/json");

        mApiName = apiName;
    }

    public OneAPIRequest(int method, String apiName, NetworkCallbackWithHeaders<D> callback) {
        this(method, apiName, null, callback);
    }

    @Override
    public EdmodoRequestResult<D> request() throws Exception {
        // The renewal's callback only logs on error, and the request still goes ahead with the
        // token Session holds at that point.
        if (isRequiresAccessToken() && Session.isAccessTokenExpired()) {
            // renew access token
            new RenewOAuthTokenRequest(new NetworkCallback<RequestAuthResponse>() {
                @Override
                public void onSuccess(RequestAuthResponse result) { }

                @Override
                public void onError(NetworkError e) {
                    LogUtil.e(e, () -> "Could not obtain new access-token.");
                }
            }).request();
        }

        // Added here rather than in the constructor, so the header carries the token current at
        // send time, after any renewal above.
        addHeader("Authorization", "Bearer " + Session.getAccessToken());

        return super.request();
    }

    @Override
    protected String constructBaseUrl() {
        return AppSettings.getServerPath() + "/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    protected void setRequiresAccessToken(boolean value) {
        mRequiresAccessToken = value;
    }

    public boolean isRequiresAccessToken() {
        return mRequiresAccessToken;
    }
}
