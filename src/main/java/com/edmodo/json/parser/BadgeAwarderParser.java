/*
 * Reads the awarder half of an awarded-badge record; the fields sit on the same JSON object that
 * also holds the nested badge. users_badges_id and awarded_by are required ints, and a missing one
 * throws JSONException. The title, the first and last names and the type are optional and stay
 * null when missing or JSON null. getBadgeAwarder packs the parsed values into a new BadgeAwarder.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.datastructures.BadgeAwarder;
import com.edmodo.datastructures.User;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeAwarderParser extends JsonParser {

    private static final String USER_BADGE_ID  = "users_badges_id";
    private static final String ID             = "awarded_by";
    private static final String TITLE          = "awarder_title";
    private static final String FIRST_NAME     = "awarder_first_name";
    private static final String SURNAME        = "awarder_last_name";
    private static final String TYPE           = "awarder_type";

    private int         mUserBadgeId;
    private int         mId;
    private String      mTitle;
    private String      mFirstName;
    private String      mSurname;
    private User.Type   mType;

    public BadgeAwarderParser(JSONObject response, Context context)
            throws JSONException {
        super(context);

        mUserBadgeId = response.getInt(USER_BADGE_ID);
        mId = response.getInt(ID);

        // isNull covers both a missing key and an explicit JSON null, so either leaves the field
        // null instead of throwing.
        if (!response.isNull(TITLE)) {
            mTitle = response.getString(TITLE);
        }

        if (!response.isNull(FIRST_NAME)) {
            mFirstName = response.getString(FIRST_NAME);
        }

        if (!response.isNull(SURNAME)) {
            mSurname = response.getString(SURNAME);
        }

        if (!response.isNull(TYPE)) {
            // The raw type string is mapped through User.Type.getTypeFromString; an absent or null
            // value leaves mType null.
            mType = User.Type.getTypeFromString(response.getString(TYPE));
        }
    }

    public BadgeAwarder getBadgeAwarder() {
        return new BadgeAwarder(mUserBadgeId, mId, mTitle, mFirstName,
                mSurname, mType);
    }
}
