/*
 * Turns one user JSON object into a SimpleUser and accepts two naming schemes for most fields, so
 * one parser can read differently shaped user objects. For each of those fields it prefers one key
 * and uses the other key only when the first is absent.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.SimpleUser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUserParser extends JSONObjectParser<SimpleUser> {
    
    private static final String USER_ID             = "user_id";
    private static final String ID                  = "id";
    private static final String FORMAL_NAME         = "formal_name";
    private static final String FIRST_NAME          = "first_name";
    private static final String LAST_NAME           = "last_name";
    private static final String PROFILE_IMAGE_URL   = "profile_image_url";
    private static final String PROFILE_AVATAR_URL  = "profile_avatar_url";
    private static final String SURNAME             = "surname";
    private static final String GIVEN_NAME          = "given_name";

    @Override
    public SimpleUser parse (JSONObject json) throws JSONException {
        int id;
        // The key is chosen by whether "id" is present, not by its value. If "id" exists but is
        // not a number, getInt throws instead of falling back to "user_id". If neither key exists,
        // the JSONException from getInt reaches the caller.
        if (json.has(ID)) {
            id = json.getInt(ID);
        } else {
            id = json.getInt(USER_ID);
        }
        // formal_name has no alternative key, so it is read directly.
        String formalName = JsonUtil.getString(json, FORMAL_NAME);

        String firstName;
        if (json.has(FIRST_NAME)) {
            firstName = JsonUtil.getString(json, FIRST_NAME);
        } else {
            firstName = JsonUtil.getString(json, GIVEN_NAME);
        }

        String lastName;
        if (json.has(LAST_NAME)) {
            lastName = JsonUtil.getString(json, LAST_NAME);
        } else {
            lastName = JsonUtil.getString(json, SURNAME);
        }
        
        // As with the names, an object that carries both keys uses profile_avatar_url and ignores
        // profile_image_url.
        String avatarURL = json.has(PROFILE_AVATAR_URL) 
            ? JsonUtil.getString(json, PROFILE_AVATAR_URL) 
            : JsonUtil.getString(json, PROFILE_IMAGE_URL);
        
        return new SimpleUser(id, formalName, firstName, lastName, avatarURL);
    }
}
