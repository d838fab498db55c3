/*
 * Exchanges an OAuth authorization code for tokens at "oauth/token" using the authorization_code
 * grant. The constructor wraps the caller's callback: on success the refresh token, access token
 * and expiry go into Session before the caller is told, and on error the failure is logged and
 * passed on. The request opts out of needing an access token, and its URL is built from the server
 * path.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.library.core.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class GetOAuthTokenRequest extends OneAPIRequest<RequestAuthResponse>
{
    private static final String API_NAME = "oauth/token";
    private static final String AUTHORIZATION_CODE = "authorization_code";

    public GetOAuthTokenRequest(String code,
                                NetworkCallback<RequestAuthResponse> callback)
    {
        super(Method.POST, API_NAME, constructBodyParams(code),
              new NetworkCallback<RequestAuthResponse>()
        {
            // Session is updated before the caller's onSuccess runs, so that code already sees the
            // new tokens; the update happens even when the caller's callback is null.
            @Override
            public void onSuccess(RequestAuthResponse requestAuthResponse)
            {
                Session.setRefreshToken(requestAuthResponse.getRefreshToken());
                Session.setAccessToken(requestAuthResponse.getAccessToken());
                Session.setExpireInSecond(requestAuthResponse.getExpiresIn());
                if (callback != null)
                {
                    callback.onSuccess(requestAuthResponse);
                }
            }

            @Override
            public void onError(NetworkError networkError)
            {
                LogUtil.e(networkError, () -> "error getting OAuthToken");
                if (callback != null)
                {
                    callback.onError(networkError);
                }
            }
        });

        // The OAuth token request does not require an access token. Requiring the access token
        // would repeat the OAuth token request and cause a crash.
        setRequiresAccessToken(false);
    }

    /**
     * The token endpoint URL is built only from AppSettings' server path plus "oauth/token".
     */
    @Override
    protected String constructBaseUrl()
    {
        return new APIBuilder(AppSettings.current.getServerPath())
                .addSegment(API_NAME)
                .build();
    }

    private static Map<String,Object> constructBodyParams(String code)
    {
        Map<String, Object> params = new HashMap<>();

        // Body follows the OAuth 2 authorization-code grant: the code from the redirect, plus
        // client id, client secret and a redirect URI that must match the one used when
        // authorizing, all read from AppSettings.current each time a request is built.
        params.put("code"          , code);
        params.put("grant_type"    , AUTHORIZATION_CODE);
        params.put("client_id"     , AppSettings.current.getOneApiClientId());
        params.put("client_secret" , AppSettings.current.getOneApiClientSecret());
        params.put("redirect_uri"  , AppSettings.current.getOneApiClientRedirectUri());

        return params;
    }
}
