/*
 * Builds a User recipient from one JSON object by mapping the role string in "user_type" to a
 * numeric code and reading the names, titles and avatar URLs.
 */
package com.edmodo.androidlibrary.parser.recipients;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRecipientParser implements Parser<User> {

    private static final String USER_TEACHER = "teacher";
    private static final String USER_STUDENT = "student";
    private static final String USER_PARENT = "parent";

    @Override
    public User parse(String response) throws JSONException {
        JSONObject userJson = new JSONObject(response);
        // "recipient_id" and the "avatars" object are required and throw JSONException when
        // absent; the other fields are read leniently.
        long id = userJson.getLong("recipient_id");

        // 0 = unknown, 1 = teacher, 2 = student, 3 = parent
        int userType = 0;
        // "type" is the recipient kind ("user"); the role is in "user_type".
        String type = userJson.optString("user_type");
        // optString returns "" when "user_type" is missing, so no branch matches and the code
        // stays 0; matching ignores case, so "Teacher" gives 1.
        if (type.equalsIgnoreCase(USER_TEACHER)) {
            userType = 1;
        } else if (type.equalsIgnoreCase(USER_STUDENT)) {
            userType = 2;
        } else if (type.equalsIgnoreCase(USER_PARENT)) {
            userType = 3;
        }

        // "user_title" and "title" are separate fields, and both are passed to User unchanged.
        String userTitle = JsonUtil.getString(userJson, "user_title");
        String title = JsonUtil.getString(userJson, "title");
        String firstName = JsonUtil.getString(userJson, "first_name");
        String lastName = JsonUtil.getString(userJson, "last_name");
        JSONObject avatarObject = userJson.getJSONObject("avatars");
        String avatarUrlSmall = JsonUtil.getString(avatarObject, "small");
        String avatarUrlLarge = JsonUtil.getString(avatarObject, "large");
        return new User(id, userType, userTitle, title, firstName, lastName,
                avatarUrlSmall, avatarUrlLarge);
    }
}
