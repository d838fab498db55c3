/*
 * Builds a Community recipient from one JSON object by turning the string "type" into an integer
 * code and reading the id, the title and the small and large avatar URLs.
 */
package com.edmodo.androidlibrary.parser.recipients;

import com.edmodo.androidlibrary.datastructure.Community;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityRecipientParser implements Parser<Community> {

    @Override
    public Community parse(String response) throws JSONException {
        JSONObject communityObject = new JSONObject(response);
        // "recipient_id", "type" and the "avatars" object are required; getLong, getString and
        // getJSONObject throw JSONException when any of them is missing.
        long id = communityObject.getLong("recipient_id");
        String type = communityObject.getString("type");
        int dataType;
        switch (type) {
            case "subject_community" :
                dataType = 1;
                break;
            case "school" :
                dataType = 4;
                break;
            case "district" :
                dataType = 2;
                break;
            case "publisher_community" :
                dataType = 0;
                break;
            default:
                // unknown community type
                dataType = -1;
                break;
        }
        String title = JsonUtil.getString(communityObject, "title");
        JSONObject avatarsObject = communityObject.getJSONObject("avatars");
        String avatarSmall = JsonUtil.getString(avatarsObject, "small");
        String avatarLarge = JsonUtil.getString(avatarsObject, "large");
        // For every community built here, the second argument is null and the last is false.
        return new Community(dataType, null, id, title, avatarSmall, avatarLarge, false);
    }
}
