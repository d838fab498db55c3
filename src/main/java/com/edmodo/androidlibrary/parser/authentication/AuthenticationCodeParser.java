/*
 * Pulls authorization_code out of a JSON object; optString returns an empty string instead of
 * throwing when the key is absent.
 */
package com.edmodo.androidlibrary.parser.authentication;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationCodeParser implements Parser<String> {


    @Override
    public String parse(String json) throws JSONException {
        JSONObject object = new JSONObject(json);

        return object.optString("authorization_code");
    }
}
