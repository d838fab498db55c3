/*
 * Exchanges an authorization code for tokens. The body carries the code plus the client
 * credentials from AppSettings. The caller's callback is wrapped, so a successful AuthParser
 * result is first written into Session. The URL is built from the server path in place of the base
 * class's default. Because Session is updated before the caller's onSuccess runs, the caller can
 * already use the new access token there.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.parser.authentication.AuthParser;
import com.edmodo.util.log.LogUtil;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class GetOAuthTokenRequest extends OneAPIRequest<RequestAuthResponse> {
    private static final String API_NAME = "oauth/token";
    private static final Class CLASS = GetOAuthTokenRequest.class;
    private static final String AUTHORIZATION_CODE = "authorization_code";

    public GetOAuthTokenRequest(String code, final NetworkCallback<RequestAuthResponse> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(code),
                new AuthParser(),
                new NetworkCallback<RequestAuthResponse>() {
                    @Override
                    public void onSuccess(RequestAuthResponse requestAuthResponse) {
                        // The refresh token, access token and lifetime in seconds are stored
                        // before forwarding, so anything the caller triggers from onSuccess sees
                        // the new session.
                        Session.setRefreshToken(requestAuthResponse.getRefreshToken());
                        Session.setAccessToken(requestAuthResponse.getAccessToken());
                        Session.setExpireInSecond(requestAuthResponse.getExpiresIn());
                        callback.onSuccess(requestAuthResponse);
                    }

                    @Override
                    public void onError(NetworkError volleyError) {
                        // Errors are only logged here; nothing in Session is changed.
                        LogUtil.e(CLASS, "error getting OAuthToken", volleyError);
                        // Propagate the error.
                        callback.onError(volleyError);
                    }
                });
        // Cleared because this request is what obtains the access token in the first place.
        setRequiresAccessToken(false);
    }

    /**
     * Overridden so the address is the server path with oauth/token appended as a segment.
     */
    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.getServerPath()).addSegment(API_NAME).build();
    }

    private static Map<String, Object> constructBodyParams(String code) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("code", code);
        bodyParams.put("grant_type", AUTHORIZATION_CODE);
        bodyParams.put("client_id", AppSettings.getOneApiClientId());
        bodyParams.put("client_secret", AppSettings.getOneApiClientSecret());
        bodyParams.put("redirect_uri", AppSettings.getOneApiClientRedirectUri());
        return bodyParams;
    }
}
