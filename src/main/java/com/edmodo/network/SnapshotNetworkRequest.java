package com.edmodo.network;

import android.text.TextUtils;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.network.post.RenewSnapshotOAuthTokenRequest;
import com.seltadex.edmodo.R;

import java.util.Map;

/**
 * Requests to the Snapshot server, authorised by an access_token URL parameter taken from the
 * session.
 */
public abstract class SnapshotNetworkRequest<T> extends BaseClassroomRequest<T> {
    private static final Class CLASS = SnapshotNetworkRequest.class;

    private final String mApiName;

    public SnapshotNetworkRequest(int method, String apiName, Parser<T> parser, NetworkCallback<T> callback) {
        this(method, apiName, null, parser, callback);
    }

    // The requests written for the Volley callback.
    public SnapshotNetworkRequest(int method, String apiName, Parser<T> parser, com.edmodo.network.NetworkCallback<T> callback) {
        this(method, apiName, null, parser, fromVolleyCallback(callback));
    }

    public SnapshotNetworkRequest(int method, String apiName, Map<String, Object> bodyParams, Parser<T> parser, NetworkCallback<T> pCallback) {
        super(method, bodyParams, parser, pCallback);
        this.mApiName = apiName;
    }

    /**
     * Subclasses return false to send without a token and without any refresh attempt.
     */
    protected boolean isAccessTokenRequired() {
        return true;
    }

    @Override
    public void addToQueue() {
        if(isAccessTokenRequired()) {
            // Needs both a non-empty token and a valid flag; either failing falls through to a
            // refresh, or, with no refresh token to renew with, to a cancel.
            if(!TextUtils.isEmpty(Session.getSnapshotAccessToken()) && Session.isSnapshotAccessTokenValid()) {
                // access token exist and valid, proceed with request
                this.addUrlParam("access_token", Session.getSnapshotAccessToken());
                // The token is added at queue time, so a refreshed token is used on the retry.
                super.addToQueue();
            } else if(!TextUtils.isEmpty(Session.getSnapshotRefreshToken())){
                // access token missing or expired, refresh it
                RenewSnapshotOAuthTokenRequest request = new RenewSnapshotOAuthTokenRequest(Session.getSnapshotRefreshToken(), new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse response) {
                        // Re-enters addToQueue so the refreshed token goes through the same
                        // validity check.
                        SnapshotNetworkRequest.this.addToQueue();
                    }

                    @Override
                    public void onError(NetworkError pError) {
                        // Refresh failure shows a general error toast and is passed to the
                        // request's own callback; the request is not sent.
                        ToastUtil.showShort(R.string.error_general);
                        if (getNetworkCallback() != null) {
                            getNetworkCallback().onError(pError);
                        }
                    }
                });

                request.addToQueue();
            } else if (getNetworkCallback() != null) {
                // no refresh token, so nothing to renew: the request is cancelled
                getNetworkCallback().onCancel();
            }
        } else {
            super.addToQueue();
        }
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrlString = AppSettings.getSnapshotServerPath();

        return new APIBuilder(baseUrlString)
                .addSegment(mApiName)
                .build();
    }
}
