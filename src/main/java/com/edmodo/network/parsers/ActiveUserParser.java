/*
 * Turns a user JSON payload into an ActiveUser. It accepts either a bare user object or one
 * wrapped under a "user" key. The id, context and last_updated_ts fields are read with throwing
 * getters, so a missing one aborts parsing with JSONException. The other fields are read through
 * JsonUtil or opt getters.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.ActiveUser;
import com.edmodo.datastructures.User;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSONObject into an {@link ActiveUser} object.
 */
public class ActiveUserParser extends JSONObjectParser<ActiveUser> {

    @Override
    public ActiveUser parse(JSONObject jsonObject)
        throws JSONException {
        ActiveUser result;

        // A null argument gives a null result rather than an exception.
        if (jsonObject == null) {
            result = null;

        } else {
            JSONObject userJSONObject;
            // When the object has a "user" key, fields are read from that nested object; otherwise
            // the object itself is the user, so both {"user":{...}} and {...} work.
            if (jsonObject.has("user")) {
                userJSONObject = jsonObject.getJSONObject("user");
            } else {
                userJSONObject = jsonObject;
            }

            int id = userJSONObject.getInt("id");
            String formalName = JsonUtil.getString(userJSONObject, "formal_name");
            String givenName = JsonUtil.getString(userJSONObject, "given_name");
            String surname = JsonUtil.getString(userJSONObject, "surname");
            String title = JsonUtil.getString(userJSONObject, "title");
            String contextString = userJSONObject.getString("context");
            User.Type type = User.Type.getTypeFromShortString(contextString);
            // The timestamp is read as a long and must be present, since getLong throws when the
            // key is missing.
            Date lastUpdatedDate = DateUtil.dateFromSecondsSinceEpoch(userJSONObject.getLong("last_updated_ts"));
            String timeZoneString = JsonUtil.getString(userJSONObject, "time_zone");
            // An absent time_zone leaves timeZone null. TimeZone.getTimeZone maps an unrecognised
            // ID to GMT rather than failing.
            TimeZone timeZone = timeZoneString == null ? null : TimeZone.getTimeZone(timeZoneString);
            // optInt yields 0 when a level key is missing or not numeric, so an absent level reads
            // as 0.
            int startingPermissionLevelId = userJSONObject.optInt("start_level_id");
            int endingPermissionLevelId = userJSONObject.optInt("end_level_id");
            String profileImageURLString = JsonUtil.getString(userJSONObject, "profile_image_url");
            String avatarURLString = JsonUtil.getString(userJSONObject, "avatar");
            String email = JsonUtil.getString(userJSONObject, "email");
            String screenName = JsonUtil.getString(userJSONObject, "screen_name");
            // optBoolean reads an absent flag as false.
            boolean snapshotEnabled = userJSONObject.optBoolean("snapshot_enabled");
            result = new ActiveUser(id, formalName, givenName, surname, title, type, lastUpdatedDate,
                    timeZone, startingPermissionLevelId, endingPermissionLevelId, profileImageURLString,
                    avatarURLString, email, screenName, snapshotEnabled);

        }

        return result;
    }
}
