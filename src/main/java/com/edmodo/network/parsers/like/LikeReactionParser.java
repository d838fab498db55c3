/*
 * Builds a Reaction from one JSON object, taking its id, url and reaction strings and a creator
 * user parsed from the nested creator object.
 */
package com.edmodo.network.parsers.like;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.oneapi.Reaction;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeReactionParser extends JSONObjectParser<Reaction> {

    private static final String ID = "id";

    private static final String MESSAGE = "message";

    private static final String REACTION_URL = "url";

    private static final String REACTION = "reaction";

    private static final String CREATOR = "creator";

    @Override
    public Reaction parse(JSONObject json) throws JSONException {
        String id = JsonUtil.getString(json, ID);
        String reactionsUrl = JsonUtil.getString(json, REACTION_URL);
        String reaction = JsonUtil.getString(json, REACTION);

        // getJSONObject throws when creator is missing or not an object, so every reaction must
        // carry a creator; the object is turned back into text because UserParser parses strings.
        JSONObject userObject = json.getJSONObject(CREATOR);
        User creator = new UserParser().parse(userObject.toString());

        return new Reaction(id, reactionsUrl, reaction, creator);
    }
}
