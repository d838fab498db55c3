/*
 * Trades a refresh token that the caller passes in for new tokens at the oauth/token endpoint,
 * authenticating with the client id and secret from SnapshotConfig. isAccessTokenRequired returns
 * false, because the body's client secret and refresh token are what authenticate this call. On
 * success the wrapping callback writes the new access token, refresh token and expires-in value
 * through the Session snapshot setters and then forwards the response. On failure it logs the
 * error under this class and passes it on unchanged.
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

public class RenewSnapshotOAuthTokenRequest extends SnapshotNetworkRequest<RequestAuthResponse> {

    /**
     * Tag given to LogUtil.e so that refresh failures are reported under this class.
     */
    private static final Class CLASS = RenewSnapshotOAuthTokenRequest.class;
    private static final String API_NAME = "oauth/token";

    public RenewSnapshotOAuthTokenRequest(String refreshToken,
                                          final NetworkCallback<RequestAuthResponse> callback) {
        super(
                1,
                API_NAME,
                constructBodyParams(refreshToken),
                new AuthParser(),
                new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse response) {
                        // The three Session writes complete before callback.onSuccess runs, so the
                        // caller sees the stored tokens already replaced.
                        Session.setSnapshotAccessToken(response.getAccessToken());
                        Session.setSnapshotRefreshToken(response.getRefreshToken());
                        Session.setSnapshotAccessTokenExpiresAt(response.getExpiresIn());
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(NetworkError networkError) {
                        LogUtil.e(CLASS, "Failed to refresh Snapshot OAuth tokens.", networkError);
                        callback.onError(networkError);
                    }
                }
        );
    }

    @Override
    protected boolean isAccessTokenRequired() {
        return false;
    }

    private static Map<String, Object> constructBodyParams(String refreshToken) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("client_id", SnapshotConfig.getClientId());
        bodyParams.put("client_secret", SnapshotConfig.getClientSecret());
        // Taken from the argument, not from Session, so the caller decides which refresh token is
        // spent; a null value is stored as a null entry, since HashMap allows null values.
        bodyParams.put("refresh_token", refreshToken);
        bodyParams.put("grant_type", "refresh_token");

        return bodyParams;
    }
}
