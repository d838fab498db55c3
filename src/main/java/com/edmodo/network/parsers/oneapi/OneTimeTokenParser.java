/*
 * Extracts the required "token" string from a JSON object text; a missing key throws
 * JSONException.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class OneTimeTokenParser implements Parser<String> {
    @Override
    public String parse(String input) throws JSONException {
        return new JSONObject(input).getString("token");
    }
}
