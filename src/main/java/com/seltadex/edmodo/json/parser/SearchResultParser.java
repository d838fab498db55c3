/*
 * Builds a ProfileParser for each user in a search response and copies their Profile objects into
 * a caller's list on request. No database writes happen here.
 */
package com.seltadex.edmodo.json.parser;

import com.seltadex.edmodo.datastructures.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultParser {
    private static final String USERS = "users";
    private static final String USER = "user";


    private ProfileParser[] mProfileParsers;

    public SearchResultParser(String json) throws JSONException {
        JSONObject mainObject = new JSONObject(json);
        JSONObject usersObject;
        JSONArray usersArray = mainObject.optJSONArray(USERS);

        // Only the nested form {"users": {"user": [...]}} produces parsers. When "users" is
        // already an array, mProfileParsers stays null and getSearchResults leaves the caller's
        // list unchanged.
        if (usersArray == null) {
            usersObject = mainObject.getJSONObject(USERS);
            usersArray = usersObject.getJSONArray(USER);

            mProfileParsers = new ProfileParser[usersArray.length()];
            for (int i = 0; i < usersArray.length(); i++) {
                // The parsers are built with parseToDatabase false and no Context.
                mProfileParsers[i] = new ProfileParser(usersArray.getJSONObject(i), false, null);
            }
        }
    }

    /**
     * The list is cleared and refilled only when parsers exist.
     */
    public void getSearchResults(ArrayList<Profile> profiles) {
        if (mProfileParsers != null) {
            profiles.clear();
            for (int i = 0; i < mProfileParsers.length; i++) {
                profiles.add(mProfileParsers[i].getProfile());
            }
        }
    }
}
