/*
 * Reads a token reply with required access_token, token_expired and provider keys into an
 * OmniauthResponse.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.OmniauthResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OmniauthAccessTokenParser implements Parser<OmniauthResponse> {

    @Override
    public OmniauthResponse parse(String content) throws JSONException {
        JSONObject obj = new JSONObject(content);

        String accessToken = obj.getString("access_token");
        // Any positive value counts as expired and is stored as 1, anything else as 0; for example
        // 5 becomes 1 and -2 becomes 0.
        boolean isTokenExpired = obj.getInt("token_expired") > 0;
        String provider = obj.getString("provider");

        return new OmniauthResponse(accessToken, isTokenExpired ? 1 : 0, provider);
    }
}
