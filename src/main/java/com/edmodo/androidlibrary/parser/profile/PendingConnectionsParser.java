package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.profile.ConnectionParser;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a bare array of connections, keeping only those whose connector is not the given user.
 */
public class PendingConnectionsParser implements Parser<List<Connection>> {

    private final long mUserId;

    public PendingConnectionsParser(long userId) {
        mUserId = userId;
    }

    @Override
    public List<Connection> parse(String input) throws JSONException {
        JSONArray jsonArray = new JSONArray(input);
        List<Connection> connections = new ArrayList<>();
        ConnectionParser parser = new ConnectionParser();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            Connection c = parser.parse(obj.toString());
            // Drops requests that the given user sent, so the list holds only connections started
            // by others. The user who started the connection is its first user (user1).
            if (c.getUser1().getId() != mUserId) {
                connections.add(c);
            }
        }
        return connections;
    }
}
