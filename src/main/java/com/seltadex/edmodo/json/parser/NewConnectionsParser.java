/*
 * Reads a spotlight response in which each item wraps a user object, builds a
 * NewConnectionUserParser for each item, and writes them all in parseToDatabase. The items tag may
 * be the array itself or an object holding the array under the item tag; both forms give the same
 * list.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewConnectionsParser extends DatabaseParser {

    private static final String ITEMS = "spotlight_items";
    private static final String ITEM = "spotlight_item";

    private ArrayList<UserParser> mUsers;

    public NewConnectionsParser(String responseString, Context context) throws JSONException {
        super(context);

        mUsers = new ArrayList<UserParser>();

        JSONObject root = new JSONObject(responseString);
        JSONArray userArray;
        JSONObject spotlightItems = null;

        //JSON formatting from webserver changes sometimes when returning multiple objects
        if ((userArray = root.optJSONArray(ITEMS)) == null) {
            spotlightItems = root.getJSONObject(ITEMS);

            userArray = spotlightItems.getJSONArray(ITEM);
        }

        for (int i = 0; i < userArray.length(); i++) {
            // Each item must contain a user object; a missing one throws and ends the whole parse
            // before any user is stored.
            mUsers.add(new NewConnectionUserParser(userArray.getJSONObject(i).getJSONObject(USER), context));
        }
    }

    @Override
    public void parseToDatabase() {
        mObjectExists = false;

        for (int i = 0; i < mUsers.size(); i++) {
            mUsers.get(i).parseToDatabase();
        }
    }
}
