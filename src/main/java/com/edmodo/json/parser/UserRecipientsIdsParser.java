/*
 * Reads recipient user ids from a JSON string into an int array. When recipients is an object, the
 * ids come from its recipient.user array. When recipients is already an array, nothing is parsed
 * and getUsers returns null.
 */
package com.edmodo.json.parser;

import com.seltadex.edmodo.json.parser.JsonParser;

import android.content.Context;

import com.edmodo.util.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRecipientsIdsParser
    extends JsonParser
{
    private static final Class CLASS = UserRecipientsIdsParser.class;
    
    private static final String RECIPIENTS = "recipients";
    private static final String RECIPIENT = "recipient";
    private static final String USERS = "user";

    private int[] mUsers;
    
    public UserRecipientsIdsParser(String json, Context context) throws JSONException {
        super(context);
        JSONObject jsonObj = new JSONObject(json);
        JSONArray array = jsonObj.optJSONArray(RECIPIENTS);
        if (array == null) {
            JSONObject recipients = jsonObj.getJSONObject(RECIPIENTS);
            JSONObject recipient = recipients.getJSONObject(RECIPIENT);
            array = recipient.getJSONArray(USERS);

            int size = array.length();
            mUsers = new int[size];
            // Each id must be readable as an int, so [5, 9] gives {5, 9}, and the order is
            // preserved.
            for( int i=0; i<size; i++) {
                mUsers[i] = array.getInt(i);
            }

            LogUtil.d(CLASS, "Updating recipients id complete");
        }
    }

    public int[] getUsers() {
        return mUsers;
    }
}
