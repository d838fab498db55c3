/*
 * Reads the "connections" list of a JSON response into one ProfileParser per entry, none of which
 * writes to the database, and later copies their Profile objects into a list the caller supplies.
 * A response without a "connections" object is treated as having no connections rather than as an
 * error.
 */
package com.seltadex.edmodo.json.parser;

import android.content.Context;

import com.seltadex.edmodo.datastructures.Profile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileListParser extends JsonParser {
    private static final String CONNECTIONS = "connections";
    private static final String CONNECTION = "connection";


    private ProfileParser[] mProfileParsers;

    public ProfileListParser(String json, Context context) throws JSONException {
        super(context);

        JSONObject connectionsObject;
        // Only a JSONException from reading the text or finding "connections" is caught here.
        // Errors inside individual entries are raised later and still propagate.
        try {
            connectionsObject = new JSONObject(json).getJSONObject(CONNECTIONS);
        } catch (JSONException e) {
            // No connections
            return;
        }

        // isNull is true for a missing key and for JSON null. In either case mProfileParsers stays
        // null.
        if (!connectionsObject.isNull(CONNECTION)) {
            JSONArray connectionsArray = connectionsObject.getJSONArray(CONNECTION);

            mProfileParsers = new ProfileParser[connectionsArray.length()];
            for (int i = 0; i < connectionsArray.length(); i++) {
                mProfileParsers[i] = new ProfileParser(connectionsArray.getJSONObject(i), false, context);
            }
        }
    }


    /**
     * The caller's list is cleared and refilled only when parsers exist. Otherwise it is left
     * exactly as passed in.
     */
    public void getProfiles(ArrayList<Profile> profiles) {
        if (mProfileParsers != null) {
            profiles.clear();
            for (int i = 0; i < mProfileParsers.length; i++) {
                profiles.add(mProfileParsers[i].getProfile());
            }
        }
    }

}
