/*
 * Reads access_token and refresh_token from the top-level reply object, both through JsonUtil, and
 * wraps them in the auth response.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.auth.OneDriveAuthResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OneDriveAuthParser extends JSONObjectParser<OneDriveAuthResponse> {

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    @Override
    public OneDriveAuthResponse parse(JSONObject json) throws JSONException {
        // Neither key is checked here; what a missing key yields depends on JsonUtil.getString.
        final String accessToken = JsonUtil.getString(json, KEY_ACCESS_TOKEN);
        final String refreshToken = JsonUtil.getString(json, KEY_REFRESH_TOKEN);

        return new OneDriveAuthResponse(accessToken, refreshToken);
    }
}
