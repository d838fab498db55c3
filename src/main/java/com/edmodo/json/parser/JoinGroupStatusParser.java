/*
 * Parses the reply to a join-group request into a JoinGroupResponse in the constructor. All five
 * keys are required: "group_id" and "user_id" are read as ints and the rest as strings. A missing
 * key makes the constructor throw JSONException.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.JoinGroupResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupStatusParser extends JsonParser {

    private static final String GROUP_ID = "group_id";
    private static final String PUBLIC_ID = "public_id";
    private static final String USER_ID = "user_id";
    private static final String TITLE = "title";
    private static final String STATUS = "status";

    private JoinGroupResponse mResponse;

    public JoinGroupStatusParser(String jsonString, Context context) throws JSONException {
        super(context);

        JSONObject jsonObject = new JSONObject(jsonString);
        int groupId = jsonObject.getInt(GROUP_ID);
        String publicId = jsonObject.getString(PUBLIC_ID);
        int userId = jsonObject.getInt(USER_ID);
        String title = jsonObject.getString(TITLE);
        String status = jsonObject.getString(STATUS);

        // The constructor arguments follow the same order as the reads above.
        mResponse = new JoinGroupResponse(groupId, publicId, userId, title, status);
    }

    public JoinGroupResponse getResponse() {
        return mResponse;
    }

}
