/*
 * Maps one user entry to a User, reading id, the three name parts and the avatar and profile image
 * URLs as required fields. School name and location fields are read as optional ones. A missing
 * required key throws JSONException, while each optional field stays null when its key is absent
 * or holds JSON null.
 */
package com.edmodo.network.parsers.notifications.lookup;

import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser extends JSONObjectParser<User> {

    private static final String ID = "id";
    private static final String FORMAL_NAME = "formal_name";
    private static final String GIVEN_NAME = "given_name";
    private static final String SURNAME = "surname";
    private static final String AVATAR = "avatar";
    private static final String PROFILE_IMAGE_URL = "profile_image_url";
    private static final String SCHOOL_NAME = "school_name";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String COUNTRY = "country";


    @Override
    public User parse(JSONObject json) throws JSONException {
        int id = json.getInt(ID);
        String formalName = json.getString(FORMAL_NAME);
        String givenName = json.getString(GIVEN_NAME);
        String surname = json.getString(SURNAME);
        String avatarUrl = json.getString(AVATAR);
        String profileImageUrl = json.getString(PROFILE_IMAGE_URL);

        String schoolName = null;
        String city = null;
        String state = null;
        String country = null;

        // The isNull guard is needed because getString throws on a missing key; isNull is true for
        // a missing key and for an explicit JSON null alike, and the same pattern repeats for
        // city, state and country.
        if (!json.isNull(SCHOOL_NAME)) {
            schoolName = json.getString(SCHOOL_NAME);
        }

        if (!json.isNull(CITY)) {
            city = json.getString(CITY);
        }

        if (!json.isNull(STATE)) {
            state = json.getString(STATE);
        }

        if (!json.isNull(COUNTRY)) {
            country = json.getString(COUNTRY);
        }

        return new User(id, formalName, givenName, surname, avatarUrl, profileImageUrl,
                schoolName, city, state, country);
    }

}
