/*
 * Builds a like Reaction from a JSON object holding an id and a nested creator, converting the
 * parsed library User into the app user type.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.stream.Reaction;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeReactionParser implements Parser<Reaction> {

    @Override
    public Reaction parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        // The id is read as a string through JsonUtil, not as a number through getLong.
        String id = JsonUtil.getString(jsonObject, "id");
        String creatorJson = JsonUtil.getString(jsonObject, "creator");
        User creator = new UserParser().parse(creatorJson);

        // The two middle Reaction arguments are always null here; only the id and the converted
        // creator are filled.
        return new Reaction(id, null, null, AppUsers.toAppUser(creator));
    }
}
