/*
 * Asks the server at AppSettings.getServerPath() to trade the stored refresh token for fresh OAuth
 * tokens at the oauth/token path. The body is built by constructBodyParams while the constructor
 * runs, so it holds whatever refresh token Session has at that moment. A wrapping callback saves
 * the returned refresh token, access token and expires-in value into Session and only then calls
 * the caller's onSuccess. Errors go straight to the caller and leave Session unchanged.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.parser.authentication.AuthParser;
import com.edmodo.network.BaseClassroomRequest;

import java.util.HashMap;
import java.util.Map;

public class RenewOAuthTokenRequest extends BaseClassroomRequest<RequestAuthResponse> {

    public static final String API_NAME = "oauth/token";

    public RenewOAuthTokenRequest(final NetworkCallback<RequestAuthResponse> callback) {
        super(Method.POST, constructBodyParams(), new AuthParser(), new NetworkCallback<RequestAuthResponse>() {
            @Override
            public void onSuccess(RequestAuthResponse response) {
                // All three Session writes finish before callback.onSuccess, so code the caller
                // runs there already reads the new tokens.
                Session.setRefreshToken(response.getRefreshToken());
                Session.setAccessToken(response.getAccessToken());
                Session.setExpireInSecond(response.getExpiresIn());
                callback.onSuccess(response);
            }

            @Override
            public void onError(NetworkError networkError) {
                callback.onError(networkError);
            }
        });
    }

    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.getServerPath())
                .addSegment(API_NAME)
                .build();
    }

    private static Map<String, Object> constructBodyParams() {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("client_id", AppSettings.getOneApiClientId());
        bodyParams.put("client_secret", AppSettings.getOneApiClientSecret());
        bodyParams.put("redirect_uri", AppSettings.getOneApiClientRedirectUri());
        // Read once, at construction; a request object built before an earlier refresh completes
        // still carries the older token.
        bodyParams.put("refresh_token", Session.getRefreshToken());
        bodyParams.put("grant_type", "refresh_token");

        return bodyParams;
    }
}
