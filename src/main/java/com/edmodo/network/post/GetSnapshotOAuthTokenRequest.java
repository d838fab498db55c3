/*
 * Trades a code from the other API for Snapshot tokens. Unlike GetOAuthTokenRequest it takes no
 * caller callback, so its only effect is writing the access token, refresh token and expiry into
 * Session on success. An error is logged and goes nowhere else, so callers cannot learn of a
 * failure through this request.
 */
package com.edmodo.network.post;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.parser.authentication.AuthParser;
import com.edmodo.util.log.LogUtil;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.androidlibrary.settings.SnapshotConfig;

import java.util.HashMap;
import java.util.Map;

public class GetSnapshotOAuthTokenRequest extends SnapshotNetworkRequest<RequestAuthResponse> {

    private static final String API_NAME = "oauth/token";
    private static final Class CLASS = GetSnapshotOAuthTokenRequest.class;

    public GetSnapshotOAuthTokenRequest(String code) {
        super(
            1,
            API_NAME,
            constructBodyParams(code),
            new AuthParser(),
            new NetworkCallback<RequestAuthResponse>() {
                @Override
                public void onSuccess(RequestAuthResponse requestAuthResponse) {
                    Session.setSnapshotAccessToken(requestAuthResponse.getAccessToken());
                    Session.setSnapshotRefreshToken(requestAuthResponse.getRefreshToken());
                    Session.setSnapshotAccessTokenExpiresAt(requestAuthResponse.getExpiresIn());
                }

                @Override
                public void onError(NetworkError error) {
                    LogUtil.e(CLASS, "Error getting Snapshot OAuth tokens.", error);
                    // TODO handle error.
                }
            }
        );
    }

    /**
     * Returning false lets the request go out before any Snapshot access token exists, since this
     * request is what produces one.
     */
    @Override
    protected boolean isAccessTokenRequired() {
        return false;
    }

    /**
     * The code travels under oneapi_code, with grant_type set to that same string, and the client
     * id comes from SnapshotConfig rather than AppSettings.
     */
    private static Map<String, Object> constructBodyParams(String code) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("client_id", SnapshotConfig.getClientId());
        bodyParams.put("oneapi_code", code);
        bodyParams.put("grant_type", "oneapi_code");
        return bodyParams;
    }
}
