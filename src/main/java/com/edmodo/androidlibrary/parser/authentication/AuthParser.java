/*
 * Reads a token response into a RequestAuthResponse holding an access token, a refresh token and a
 * lifetime.
 */
package com.edmodo.androidlibrary.parser.authentication;

import com.edmodo.androidlibrary.datastructure.authentication.RequestAuthResponse;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthParser implements Parser<RequestAuthResponse>  {

    @Override
    public RequestAuthResponse parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        String accessToken = JsonUtil.getString(object, "access_token");
        String refreshToken = JsonUtil.getString(object, "refresh_token");
        // expires_in is required: getInt throws JSONException when it is missing or not numeric.
        int expiresInSecond = object.getInt("expires_in");

        return new RequestAuthResponse(accessToken, refreshToken, expiresInSecond);
    }
}
