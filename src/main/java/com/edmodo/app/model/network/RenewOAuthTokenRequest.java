/*
 * Exchanges the stored refresh token for a new access token by POSTing a refresh_token grant to
 * oauth/token on the configured server. It then writes the new refresh token, access token and
 * expiry back into Session. It extends EdmodoRequest directly, so unlike OneAPIRequest it does not
 * check token expiry or add a bearer header itself.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse;

import java.util.HashMap;
import java.util.Map;

public class RenewOAuthTokenRequest extends EdmodoRequest<RequestAuthResponse> {

    public static final String API_NAME = "oauth/token";

    public RenewOAuthTokenRequest(NetworkCallback<RequestAuthResponse> callback) {
        super(Method.POST, constructBodyParams(), callback);
    }

    @Override
    public EdmodoRequestResult<RequestAuthResponse> request() throws Exception {
        EdmodoRequestResult<RequestAuthResponse> result = super.request();
        // Session is updated inside request(), before the result is returned, so OneAPIRequest can
        // read the new token right after this call.
        RequestAuthResponse response = result.getResult();

        if (response != null) {
            Session.setRefreshToken(response.getRefreshToken());
            Session.setAccessToken(response.getAccessToken());
            Session.setExpireInSecond(response.getExpiresIn());
        }

        return result;
    }

    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.current.getServerPath())
                .addSegment(API_NAME)
                .build();
    }

    /**
     * The body is built once at construction, so it carries the refresh token that Session held at
     * that moment.
     */
    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("client_id", AppSettings.current.getOneApiClientId());
        params.put("client_secret", AppSettings.current.getOneApiClientSecret());
        params.put("redirect_uri", AppSettings.current.getOneApiClientRedirectUri());
        params.put("refresh_token", Session.getRefreshToken());
        params.put("grant_type", "refresh_token");

        return params;
    }
}
