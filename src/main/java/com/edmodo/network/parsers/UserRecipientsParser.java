/*
 * Parses the recipients of a message into SimpleUser objects. It reads the "recipient" array
 * nested inside the "recipients" object and passes each element to SimpleUserParser, so each
 * recipient may use either key scheme that parser accepts.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.SimpleUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecipientsParser extends JSONObjectParser<ArrayList<SimpleUser>> {
    
    private static final String RECIPIENTS   = "recipients";
    private static final String RECIPIENT    = "recipient";

    @Override
    public ArrayList<SimpleUser> parse(JSONObject json) throws JSONException {
        ArrayList<SimpleUser> users = new ArrayList<SimpleUser>();
        // Both levels are required. A missing recipients object or recipient array throws
        // JSONException.
        JSONArray usersJsonArray = json.getJSONObject(RECIPIENTS)
                                       .getJSONArray(RECIPIENT);
        
        SimpleUserParser userParser = new SimpleUserParser();
        
        int usersArrayLength = usersJsonArray.length();
        for (int i = 0; i < usersArrayLength; i++) {
            users.add(userParser.parse(usersJsonArray.getJSONObject(i)));
        }
        
        return users;
    }
}
