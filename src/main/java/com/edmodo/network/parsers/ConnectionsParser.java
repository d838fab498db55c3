/*
 * Parses a connections response shaped as {"connections":{"connection":[...]}} into a list of
 * User, running one UserParser over each element in order.
 */
package com.edmodo.network.parsers;

import com.edmodo.datastructures.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionsParser extends JSONObjectParser<ArrayList<User>> {

    private static final String CONNECTIONS = "connections";

    private static final String CONNECTION = "connection";

    @Override
    public ArrayList<User> parse(JSONObject jsonObject)
        throws JSONException {
        ArrayList<User> connectionsArrayList = new ArrayList<User>();

        // Both wrapper keys are required, so a response without them throws JSONException. An
        // empty array yields an empty list.
        JSONArray connectionsJSONArray = jsonObject.getJSONObject(CONNECTIONS).getJSONArray(CONNECTION);
        UserParser userController = new UserParser();
        int length = connectionsJSONArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject connectionJSONObject = connectionsJSONArray.getJSONObject(i);
            User user = userController.parse(connectionJSONObject);
            connectionsArrayList.add(user);
        }

        return connectionsArrayList;
    }
}
