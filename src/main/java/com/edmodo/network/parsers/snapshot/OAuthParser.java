/*
 * Builds an OAuthToken from a token response's access token, refresh token and expiry time. Before
 * returning, it also stores that token in Session, so parsing has a side effect beyond the
 * returned value.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.Session;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.OAuthToken;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthParser extends JSONObjectParser<OAuthToken> {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String EXPIRES_AT = "expires_at";

    @Override
    public OAuthToken parse(JSONObject json) throws JSONException {
        String accessToken = JsonUtil.getString(json, ACCESS_TOKEN);
        String refreshToken = JsonUtil.getString(json, REFRESH_TOKEN);
        // The expiry is given in seconds since the epoch.
        Date expirationDate = DateUtil.dateFromSecondsSinceEpoch(json.optLong(EXPIRES_AT));
        // optLong yields 0 when expires_at is missing or not numeric, so such a response passes 0
        // seconds to DateUtil instead of failing.
        OAuthToken oAuthToken = new OAuthToken(accessToken, refreshToken, expirationDate);

        // Also set the OAuth token in Session.
        Session.setSnapshotOAuthToken(oAuthToken);
        // Session has already been given this token, so parsing a token response changes Session
        // state even if the caller discards the result.
        return oAuthToken;
    }
}
