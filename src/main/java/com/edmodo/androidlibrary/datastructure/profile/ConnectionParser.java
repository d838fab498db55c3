/*
 * Turns one JSON connection object into a Connection between two users. It reads the id, checks
 * the status string against three known values, parses the nested "user1" and "user2" objects with
 * UserParser, and converts each result with AppUsers.toAppUser. A missing key raises
 * JSONException, and an unknown status raises IllegalStateException.
 */
package com.edmodo.androidlibrary.datastructure.profile;

import com.edmodo.app.model.datastructure.profile.Connection;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionParser implements Parser<Connection> {

    private static final String STATUS = "status";
    private static final String ACTIVE = "active";
    private static final String PENDING = "pending";
    private static final String BLOCKED = "blocked";

    @Override
    public Connection parse(String jsonResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonResponse);

        // org.json's getString throws JSONException when "id" is absent.
        String id = jsonObject.getString("id");

        // Status codes: 0 = active, 1 = pending, 2 = blocked.
        int status;
        String statusString = JsonUtil.getString(jsonObject, STATUS);
        // Matching ignores case, so "Pending" maps to 1; the numeric code only gates the parse,
        // and the Connection keeps statusString exactly as received.
        if (statusString.equalsIgnoreCase(ACTIVE)) {
            status = 0;
        } else if (statusString.equalsIgnoreCase(PENDING)) {
            status = 1;
        } else if (statusString.equalsIgnoreCase(BLOCKED)) {
            status = 2;
        } else {
            // This is an unchecked exception, so callers that catch only JSONException will not
            // catch it.
            throw new IllegalStateException("Invalid status.");
        }

        // Each nested user object is written back to a string because UserParser.parse takes a
        // JSON string, not a JSONObject.
        UserParser userParser = new UserParser();

        JSONObject user1JsonObject = jsonObject.getJSONObject("user1");
        User user1 = userParser.parse(user1JsonObject.toString());

        JSONObject user2JsonObject = jsonObject.getJSONObject("user2");
        User user2 = userParser.parse(user2JsonObject.toString());

        Connection connection = new Connection(id, statusString, AppUsers.toAppUser(user1),
                AppUsers.toAppUser(user2));

        return connection;
    }
}
