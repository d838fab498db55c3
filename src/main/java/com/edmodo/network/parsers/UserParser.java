/*
 * Builds a full User from a user JSON object, which may stand alone or be wrapped in a "user"
 * field. The required fields id, context and last_updated_ts are read with throwing getters.
 * Optional fields go through JsonUtil.getString or optInt. The raw values are converted into a
 * User.Type, a Date and a TimeZone before the constructor call.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.User;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends JSONObjectParser<User> {

    @Override
    public User parse(JSONObject json) throws JSONException {
        final JSONObject userJSON;
        
        // some responses nest the user object in a "user" field
        if (json.has("user")) {
            userJSON = json.getJSONObject("user");
        } else {
            userJSON = json;
        }

        final int typeId = userJSON.getInt("id");
        final String formalName = JsonUtil.getString(userJSON, "formal_name");
        final String givenName = JsonUtil.getString(userJSON, "given_name");
        final String surname = JsonUtil.getString(userJSON, "surname");
        final String title = JsonUtil.getString(userJSON, "title");
        // Unlike the other strings, context is required here. Its short form is mapped to a
        // User.Type by getTypeFromShortString.
        final String userContext = userJSON.getString("context");
        final User.Type type = User.Type.getTypeFromShortString(userContext);
        // last_updated_ts is read as a long count of seconds since the epoch and turned into a
        // Date by DateUtil. A missing value throws JSONException.
        final Date lastUpdated = DateUtil.dateFromSecondsSinceEpoch(userJSON.getLong("last_updated_ts"));

        final String timezoneString = JsonUtil.getString(userJSON, "time_zone");
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so any non-null string
        // produces a zone. Only a null string leaves the timezone null.
        final TimeZone timezone = timezoneString == null ? null : TimeZone.getTimeZone(timezoneString);

        // optInt returns 0 when a level id is missing or not numeric, so an absent level reads as
        // 0.
        final int startLevelId = userJSON.optInt("start_level_id");
        final int endLevelId = userJSON.optInt("end_level_id");

        final String profileImageUrl = JsonUtil.getString(userJSON, "profile_image_url");
        final String avatarImageUrl = JsonUtil.getString(userJSON, "avatar");

        final String email = JsonUtil.getString(userJSON, "email");
        final String screenName = JsonUtil.getString(userJSON, "screen_name");

        return new User(typeId, formalName, givenName, surname, title, type, lastUpdated, timezone, startLevelId, endLevelId, profileImageUrl, avatarImageUrl, email, screenName);
    }
}
