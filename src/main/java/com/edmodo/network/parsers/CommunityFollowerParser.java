/*
 * Maps one follower object to a Follower from its user id, name and thumbnail path.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.communities.Follower;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityFollowerParser extends JSONObjectParser<Follower> {

    private static final String USER_ID = "user_id";
    private static final String NAME = "name";
    private static final String THUMB = "thumb";

    @Override
    public Follower parse(JSONObject json) throws JSONException {
        // user_id is required and must be a number or numeric string, or getInt throws
        // JSONException; name and thumb go through JsonUtil.
        int userId = json.getInt(USER_ID);
        String name = JsonUtil.getString(json, NAME);
        String thumbnailPath = JsonUtil.getString(json, THUMB);
        return new Follower(userId, name, thumbnailPath);
    }

}
