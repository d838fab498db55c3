package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.network.EdmodoRequestResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.SnapshotNetworkRequest;
import com.edmodo.androidlibrary.settings.SnapshotConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Network request to renew snapshot oauth token.
 *
 * The response of this request is a new access token and a new refresh token, which are stored
 * in the request() method before the result is returned to the caller.
 */
public class RenewSnapshotOAuthTokenRequest extends SnapshotNetworkRequest<RequestAuthResponse> {

    private static final String API_NAME = "oauth/token";

    public RenewSnapshotOAuthTokenRequest(String refreshToken,
            NetworkCallback<RequestAuthResponse> callback) {
        // The refresh token is passed in by the caller, not read from Session.
        super(Method.POST, API_NAME, constructBodyParams(refreshToken), callback);
    }

    /*
     * The new tokens are stored in the session here, so the caller doesn't have to.
     */
    @Override
    public EdmodoRequestResult<RequestAuthResponse> request() throws Exception {
        // Tokens are stored only when a result was parsed; on a null result the session keeps its
        // old tokens.
        EdmodoRequestResult<RequestAuthResponse> result = super.request();
        RequestAuthResponse response = result.getResult();
        if (response != null) {
            Session.setSnapshotAccessToken(response.getAccessToken());
            Session.setSnapshotRefreshToken(response.getRefreshToken());
            // Stores the expires-in value as returned by the response, with no conversion here.
            Session.setSnapshotAccessTokenExpiresAt(response.getExpiresIn());
        }
        return result;
    }

    /**
     * Construct and return the parameters needed to renew the access token.
     *
     * @param refreshToken The refresh token.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String refreshToken) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("client_id", SnapshotConfig.getClientId());
        // The client secret is sent along with the refresh token, as the refresh_token grant type
        // requires.
        parameters.put("client_secret", SnapshotConfig.getClientSecret());
        parameters.put("refresh_token", refreshToken);
        parameters.put("grant_type", "refresh_token");
        return parameters;
    }

    /**
     * Renew token request does not need access token.
     *
     * @return False.
     */
    @Override
    protected boolean isAccessTokenRequired() {
        // Must stay false: renewal runs when the current access token has expired, so it cannot
        // need one.
        return false;
    }
}
