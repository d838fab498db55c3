/*
 * Parses a top-level JSON array of user search results into SimpleUser objects, in array order,
 * reusing one SimpleUserParser for every element. Unlike UserRecipientsParser, it expects no
 * wrapping object.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.SimpleUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class UserRecipientsSearchParser extends JSONArrayParser<ArrayList<SimpleUser>> {

    @Override
    public ArrayList<SimpleUser> parse(JSONArray json) throws JSONException {
        ArrayList<SimpleUser> users = new ArrayList<SimpleUser>();
        
        SimpleUserParser userParser = new SimpleUserParser();
        
        int usersArrayLength = json.length();
        for (int i = 0; i < usersArrayLength; i++) {
            SimpleUser user = userParser.parse(json.getJSONObject(i));
            users.add(user);
        }
        
        return users;
    }

}
