/*
 * Parses a login response, taking the token, status and user from its response object. The user is
 * parsed and written to the database inside the constructor. The token and current user ID reach
 * the Session only when parseToDatabase is called afterwards.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.Session;
import com.seltadex.edmodo.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticateParser extends DatabaseParser {

    private String mStatus;
    private String mToken;
    private JSONObject mJson;
    private JSONObject mResponse;

    UserParser mUserParser;

    public AuthenticateParser(Context context, String jsonData) throws JSONException {
        super(context);

        mJson = new JSONObject(jsonData);

        mResponse = mJson.getJSONObject("response");

        mToken = mResponse.getString("token");

        LogUtil.logDebug(getClass(), "New Authentication Token received");

        mStatus = mResponse.getString("status");

        // The user parser must exist before parseToDatabase runs, because that method reads its
        // ID.
        mUserParser = new UserParser(mResponse.getJSONObject("user"), 1, context);
        mUserParser.parseToDatabase();
    }

    public String getToken() {
        return mToken;
    }

    public String getStatus() {
        return mStatus;
    }

    @Override
    public void parseToDatabase() {
        Session.getInstance().setToken(getContext(), mToken);
        // The ID stored is that of the user parsed from response.user.
        Session.getInstance().setCurrentUserId(getContext(), mUserParser.getId());
    }
}
