/*
 * Parses pending connection requests, wrapping the user object of each request in a ProfileParser.
 * Callers can copy the resulting profiles into a list with getRequests or write one row per
 * request through parseToDatabase. When the JSON cannot be parsed or holds no requests,
 * mProfileParsers stays null and both methods do nothing.
 */
package com.seltadex.edmodo.json.parser;

import android.content.ContentValues;
import android.content.Context;

import com.seltadex.edmodo.data.DataProvider;
import com.seltadex.edmodo.datastructures.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestsParser extends DatabaseParser {

    private ProfileParser[] mProfileParsers;

    private static final String CONNECTION_REQUESTS = "connection_requests";
    private static final String CONNECTION_REQUEST = "connection_request";

    public ConnectionRequestsParser(String jsonData, Context context) throws JSONException {
        super(context);
        JSONObject connectionsRequests;

        // Only this top-level parse is guarded. A bad string or a missing connection_requests
        // makes the constructor return normally with no parsers. Errors inside individual requests
        // still throw.
        try {
            JSONObject json = new JSONObject(jsonData);
            connectionsRequests = json.getJSONObject(CONNECTION_REQUESTS);
        } catch (JSONException ex) {
            return;
        }

        // isNull is true both for a missing key and for a JSON null, so either case leaves the
        // parsers unset.
        if (!connectionsRequests.isNull(CONNECTION_REQUEST)) {
            JSONArray requests = connectionsRequests.getJSONArray(CONNECTION_REQUEST);

            mProfileParsers = new ProfileParser[requests.length()];

            for (int i = 0; i < requests.length(); i ++) {
                JSONObject connection = requests.getJSONObject(i);

                mProfileParsers[i] = new ProfileParser(connection.getJSONObject("user"),
                        false, context);
            }
        }
    }

    /**
     * The caller's list is cleared and refilled only when requests were parsed. Otherwise it keeps
     * its current contents.
     */
    public void getRequests(ArrayList<Profile> connection) {
        if (mProfileParsers != null) {
            connection.clear();

            for (int i = 0;i < mProfileParsers.length; i++) {
                connection.add(mProfileParsers[i].getProfile());
            }
        }
    }

    @Override
    public void parseToDatabase() {
        if (mProfileParsers != null) {
            for (int i = 0; i < mProfileParsers.length; i ++) {
                ContentValues values = new ContentValues();

                values.put("_id", mProfileParsers[i].getUserId());
                values.put("user_name", mProfileParsers[i].getFullName());
                values.put("title", mProfileParsers[i].getTitle());
                values.put("school", mProfileParsers[i].getSchoolName());
                values.put("image_url", mProfileParsers[i].getImagePath());
                // formal_name gets the same full name as user_name.
                values.put("formal_name", mProfileParsers[i].getFullName());
                values.put("surname",mProfileParsers[i].getSurname());

                values.put("given_name", mProfileParsers[i].getGivenName());
                values.put("email",mProfileParsers[i].getEmail());
                values.put("context", mProfileParsers[i].getUserContext());

                values.put("screen_name", mProfileParsers[i].getScreenName());

                // Each request becomes one insert, in the same order as the JSON array.
                getContext().getContentResolver().insert(DataProvider.ConnectionRequests.CONTENT_URI, values);
            }
        }
    }

}
