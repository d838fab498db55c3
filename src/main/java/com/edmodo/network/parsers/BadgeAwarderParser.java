/*
 * Reads who awarded a badge from flat, awarder-prefixed top-level keys of a user-badge object into
 * a BadgeAwarder. BadgeParser calls it on the same object it later descends into for the badge
 * details.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.BadgeAwarder;
import com.edmodo.datastructures.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSONObject into a {@link BadgeAwarder}.
 */
public class BadgeAwarderParser extends JSONObjectParser<BadgeAwarder> {

    private static final String USER_BADGE_ID = "users_badges_id";

    private static final String ID = "awarded_by";

    private static final String TITLE = "awarder_title";

    private static final String FIRST_NAME = "awarder_first_name";

    private static final String SURNAME = "awarder_last_name";

    private static final String TYPE = "awarder_type";

    @Override
    public BadgeAwarder parse(JSONObject jsonObject)
        throws JSONException {
        // Both ids are required, and getInt throws if either is missing.
        int userBadgeId = jsonObject.getInt(USER_BADGE_ID);
        int awarderId = jsonObject.getInt(ID);
        // Title, names and type may be missing or JSON null, and each then becomes null.
        String title = jsonObject.isNull(TITLE) ? null : jsonObject.getString(TITLE);
        String firstName = jsonObject.isNull(FIRST_NAME) ? null : jsonObject.getString(FIRST_NAME);
        String surname = jsonObject.isNull(SURNAME) ? null : jsonObject.getString(SURNAME);
        String typeString = jsonObject.isNull(TYPE) ? null : jsonObject.getString(TYPE);
        // typeString can be null here and is handed to User.Type.getTypeFromString unchanged.
        User.Type awarderType = User.Type.getTypeFromString(typeString);
        return new BadgeAwarder(userBadgeId, awarderId, title, firstName, surname, awarderType);
    }
}
