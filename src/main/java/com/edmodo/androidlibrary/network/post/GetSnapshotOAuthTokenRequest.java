/*
 * Exchanges a OneAPI code for Snapshot access and refresh tokens through the Snapshot oauth/token
 * endpoint. The constructor takes no callback: a fixed inner callback stores the access token,
 * refresh token and expiry value in Session on success, and only logs on failure. Callers
 * therefore see the result only by reading Session afterwards.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;
import com.edmodo.androidlibrary.settings.SnapshotConfig;
import com.edmodo.library.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to get Snapshot access/refresh tokens for the given code.
 */
public class GetSnapshotOAuthTokenRequest extends SnapshotNetworkRequest<RequestAuthResponse> {

    private static final String API_NAME = "oauth/token";

    public GetSnapshotOAuthTokenRequest(String oneApiCode) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(oneApiCode),
                new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse response) {
                        Session.setSnapshotAccessToken(response.getAccessToken());
                        Session.setSnapshotRefreshToken(response.getRefreshToken());
                        Session.setSnapshotAccessTokenExpiresAt(response.getExpiresIn());
                    }

                    @Override
                    public void onError(NetworkError error) {
                        LogUtil.e(error, () -> "Error getting Snapshot OAuth tokens.");
                    }
                });
    }

    private static Map<String, Object> constructBodyParams(String oneApiCode) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("client_id", SnapshotConfig.getClientId());
        bodyParams.put("oneapi_code", oneApiCode);
        // The code goes under oneapi_code, with the same name as grant type, alongside the client
        // id from SnapshotConfig; the body has no client secret key.
        bodyParams.put("grant_type", "oneapi_code");

        return bodyParams;
    }

    /**
     * This always returns false, so this request does not require an access token, the token this
     * call is there to obtain.
     */
    @Override
    protected boolean isAccessTokenRequired() {
        return false;
    }
}
