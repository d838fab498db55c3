/*
 * Parses a JSON array of connections and returns the first one through ConnectionParser, ignoring
 * later elements; an empty array returns null instead of throwing, so callers must check for it.
 */
package com.edmodo.androidlibrary.parser.profile;

import com.edmodo.app.model.datastructure.profile.Connection;
import com.edmodo.androidlibrary.datastructure.profile.ConnectionParser;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONArray;
import org.json.JSONException;

public class SingleConnectionParser implements Parser<Connection> {

    @Override
    public Connection parse(String input) throws JSONException {
        JSONArray jsonArray = new JSONArray(input);
        return jsonArray.length() > 0 ?
                new ConnectionParser().parse(jsonArray.getJSONObject(0).toString()) : null;
    }
}
