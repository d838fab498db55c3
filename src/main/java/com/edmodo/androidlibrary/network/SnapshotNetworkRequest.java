/*
 * Base for requests to the server at AppSettings.getSnapshotServerPath(), which authenticate with
 * an access_token query parameter rather than a header. Before sending, request() checks the
 * session token and, if it is missing or no longer valid, renews it synchronously with the stored
 * refresh token. If there is no refresh token, it returns the shared CANCEL result without
 * contacting the server. Subclasses that need no token override isAccessTokenRequired() to return
 * false.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.network.APIBuilder;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.post.RenewSnapshotOAuthTokenRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ToastUtil;

import java.util.Map;

/**
 * Abstract implementation of {@link EdmodoRequest} that use the APIBuilder to construct the base url
 */
public abstract class SnapshotNetworkRequest<T> extends EdmodoRequest<T> {
    private final String mApiName;

    public SnapshotNetworkRequest(int method, String apiName, NetworkCallback<T> callback) {
        this(method, apiName, null, callback);
    }

    public SnapshotNetworkRequest(int method, String apiName, Map<String, Object> paramsBody, NetworkCallback<T> callback) {
        super(method, paramsBody, callback);

        mApiName = apiName;
    }

    @Override
    public EdmodoRequestResult<T> request() throws Exception {
        if (isAccessTokenRequired()) {
            // A null or empty token takes the same renewal path as one that Session reports as
            // invalid.
            if (Check.isNullOrEmpty(Session.getSnapshotAccessToken()) || !Session.isSnapshotAccessTokenValid()) {
                if (Check.isNullOrEmpty(Session.getSnapshotRefreshToken())) {
                    // Renewal cannot run without a refresh token, so the request ends here; the
                    // raw cast lets the shared CANCEL constant be returned for any result type.
                    return (EdmodoRequestResult) EdmodoRequestResult.CANCEL;
                }

                new RenewSnapshotOAuthTokenRequest(Session.getSnapshotRefreshToken(), new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse result) {
                    }

                    @Override
                    public void onError(NetworkError e) {
                        ToastUtil.showShort(com.edmodo.androidlibrary.R.string.error_general);
                    }
                }).request();
            }

            // Read after the renewal so the parameter carries the new token; a failed renewal only
            // shows a general error toast, and the stored token is still sent.
            addUrlParam("access_token", Session.getSnapshotAccessToken());
        }

        return super.request();
    }

    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.getSnapshotServerPath())
                .addSegment(mApiName)
                .build();
    }

    protected boolean isAccessTokenRequired() {
        return true;
    }
}
