/*
 * Returns the required "exists" boolean, throwing JSONException when it is missing or not readable
 * as a boolean.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckSingleSignOnParser extends JSONObjectParser<Boolean> {

    @Override
    public Boolean parse(JSONObject json) throws JSONException {

        return json.getBoolean("exists");

    }
}
