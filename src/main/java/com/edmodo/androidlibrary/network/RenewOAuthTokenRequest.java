/*
 * Exchanges the stored refresh token for a new access token through a POST to oauth/token on the
 * app server, using the refresh_token grant with the client id, secret and redirect URI from
 * AppSettings. After the call, request() writes the returned refresh token, access token and
 * expiry back into Session, so later requests read the renewed values. The body is built in the
 * constructor, so it carries the refresh token held at construction time.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.network.APIBuilder;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

public class RenewOAuthTokenRequest
        extends EdmodoRequest<RequestAuthResponse> {
    public static final String API_NAME = "oauth/token";

    public RenewOAuthTokenRequest(NetworkCallback<RequestAuthResponse> callback) {
        super(Method.POST, constructBodyParams(), callback);
    }

    @Override
    public EdmodoRequestResult<RequestAuthResponse> request() throws Exception {
        EdmodoRequestResult<RequestAuthResponse> result = super.request();
        RequestAuthResponse authResponse = result.getResult();

        // On a null result the previous tokens stay in Session, and callers such as OneAPIRequest
        // then send the old access token.
        if (authResponse != null) {
            Session.setRefreshToken(authResponse.getRefreshToken());
            Session.setAccessToken(authResponse.getAccessToken());
            Session.setExpireInSecond(authResponse.getExpiresIn());
        }

        return result;
    }

    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.getServerPath())
                .addSegment(API_NAME)
                .build();
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> params = new HashMap<>();

        // client id
        params.put("client_id", AppSettings.getOneApiClientId());
        // client secret
        params.put("client_secret", AppSettings.getOneApiClientSecret());
        // redirect uri
        params.put("redirect_uri", AppSettings.getOneApiClientRedirectUri());
        // refresh token
        params.put("refresh_token", Session.getRefreshToken());
        // grant type
        params.put("grant_type", "refresh_token");

        return params;
    }
}
