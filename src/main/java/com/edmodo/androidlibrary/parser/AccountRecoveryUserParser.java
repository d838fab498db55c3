/*
 * Turns an account-recovery user JSON object into a User. The id, name, school and subject come
 * from the top level, and the two avatar URLs come from a nested "avatars" object.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parser for account recovery user
 */
public class AccountRecoveryUserParser implements Parser<User> {
    @Override
    public User parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        // The id is read with getLong, so a missing or non-numeric "id" throws JSONException and
        // no User is built.
        long id = jsonObject.getLong("id");
        String name = JsonUtil.getString(jsonObject, "name");
        String school = JsonUtil.getString(jsonObject, "school");

        JSONObject avatarsObject = jsonObject.optJSONObject("avatars");

        String smallAvatar = JsonUtil.getString(avatarsObject,"small");
        String largeAvatar = JsonUtil.getString(avatarsObject, "large");

        String subject = JsonUtil.getString(jsonObject, "subject");

        return new User(id, name, school, smallAvatar, largeAvatar, subject);
    }
}
