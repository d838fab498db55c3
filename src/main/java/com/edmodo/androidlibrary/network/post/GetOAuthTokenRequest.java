/*
 * Exchanges an authorization code for access and refresh tokens. The caller's callback is wrapped
 * in an inner one that first writes the refresh token, access token and expiry into Session and
 * then forwards the response. By the time the caller hears of success, the session already holds
 * the new tokens. The request goes to the server path plus oauth/token rather than the usual base,
 * and it does not require an access token.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.library.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to the new account Api to get access/refresh tokens for the given code.
 */
public class GetOAuthTokenRequest extends OneAPIRequest<RequestAuthResponse> {

    private static final String AUTHORIZATION_CODE = "authorization_code";
    private static final String API_NAME = "oauth/token";
    // EndPoint is a special case where base url is different from others.
    @Override
    protected  String constructBaseUrl () {
        // The URL is built from AppSettings.getServerPath with the oauth/token segment appended,
        // in place of the base URL the superclass would construct.
        return new APIBuilder(AppSettings.getServerPath())
                .addSegment(API_NAME)
                .build();
    }

    public GetOAuthTokenRequest(String code, NetworkCallback<RequestAuthResponse> networkCallback) {
        super(Method.POST, API_NAME, constructBodyParams(code),
            new NetworkCallback<RequestAuthResponse>() {
            @Override
            public void onSuccess(RequestAuthResponse response) {
                Session.setRefreshToken(response.getRefreshToken());
                Session.setAccessToken(response.getAccessToken());
                Session.setExpireInSecond(response.getExpiresIn());

                // The wrapped callback may be null, and the session is still updated, so a call
                // made without a callback still stores the tokens.
                if (networkCallback != null) {
                    networkCallback.onSuccess(response);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // Errors are logged and then forwarded, and the session is left as it was.
                LogUtil.e(error, () -> "error getting OAuthToken");
                if (networkCallback != null) {
                    networkCallback.onError(error);
                }
            }

        });

        // This runs after super, so it replaces whatever default the base constructor set.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String code) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("code", code);
        bodyParams.put("grant_type", AUTHORIZATION_CODE);
        bodyParams.put("client_id", AppSettings.getOneApiClientId());
        bodyParams.put("client_secret", AppSettings.getOneApiClientSecret());
        bodyParams.put("redirect_uri", AppSettings.getOneApiClientRedirectUri());

        return bodyParams;
    }
}
