/*
 * Turns a JSON user object into a User, accepting either the bare object or one wrapped under a
 * "user" key. Only "id" and "context" are read with throwing getters. The other strings come from
 * JsonUtil.getString, and the flags come from optBoolean, which gives false when a key is absent.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationOneAPIUserParser extends JSONObjectParser<User> {

    private static final String TYPE_TEACHER = "t";
    private static final String TYPE_STUDENT = "s";
    private static final String TYPE_PARENT = "p";

    @Override
    public User parse(JSONObject json) throws JSONException {
        // A null object yields null instead of an exception, so callers must check the result.
        if (json == null) {
            return null;
        }

        JSONObject userJSON;
        if (json.has("user")) {
            userJSON = json.getJSONObject("user");
        } else {
            userJSON = json;
        }

        int userId = userJSON.getInt("id");
        String givenName = JsonUtil.getString(userJSON, "given_name");
        String surname = JsonUtil.getString(userJSON, "surname");
        String title = JsonUtil.getString(userJSON, "title");
        String userContext = userJSON.getString("context");
        // The one-letter context is compared case-insensitively: "s" gives 2, "t" gives 1, "p"
        // gives 3, and any other value leaves 0, so for example "T" maps to 1.
        int userType = 0;
        if (userContext.equalsIgnoreCase(TYPE_STUDENT)) {
            userType = 2;
        } else if (userContext.equalsIgnoreCase(TYPE_TEACHER)) {
            userType = 1;
        } else if (userContext.equalsIgnoreCase(TYPE_PARENT)) {
            userType = 3;
        }

        String timezoneString = JsonUtil.getString(userJSON, "time_zone");
        String profileImageUrl = JsonUtil.getString(userJSON, "profile_image_url");
        String email = JsonUtil.getString(userJSON, "email");
        String screenName = JsonUtil.getString(userJSON, "screen_name");
        boolean snapshotEnabled = userJSON.optBoolean("snapshot_enabled");
        boolean syncEnabled = userJSON.optBoolean("sync_enabled");
        boolean passwordResettable = userJSON.optBoolean("can_reset_password");
        boolean mathPlaygroundEnabled = userJSON.optBoolean("has_middle_high_group");

        String schoolName = JsonUtil.getString(userJSON, "school_name");
        String schoolAvatarUrl = JsonUtil.getString(userJSON, "school_avatar_url");

        // The same profile image URL fills two constructor arguments and a constant false fills
        // another; the argument order differs from the read order, so match positions carefully
        // when editing.
        return new User(userId, userType, screenName, title, givenName, surname, profileImageUrl,
                profileImageUrl, email, false, snapshotEnabled, syncEnabled,
                passwordResettable, mathPlaygroundEnabled, schoolName, schoolAvatarUrl, timezoneString);
    }
}
