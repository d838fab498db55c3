/*
 * Parses a JSON array of connection objects into a list by handing each element to
 * ConnectionParser. The result keeps the array's order.
 */
package com.edmodo.androidlibrary.datastructure.profile;

import com.edmodo.app.model.datastructure.profile.Connection;

import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionsParser implements Parser<List<Connection>> {

    @Override
    public List<Connection> parse(String jsonResponse) throws JSONException {
        JSONArray jsonArray = new JSONArray(jsonResponse);

        List<Connection> connections = new ArrayList<Connection>();

        ConnectionParser connectionParser = new ConnectionParser();

        // An empty array gives an empty list; if any element fails to parse, the exception escapes
        // and no partial list is returned.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);

            Connection connection = connectionParser.parse(jsonObject.toString());

            connections.add(connection);
        }

        return connections;
    }

}
