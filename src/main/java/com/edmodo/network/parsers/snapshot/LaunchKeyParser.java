/*
 * Reads only the launch_key field from a response object and returns it as a plain String, without
 * building any model object.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchKeyParser extends JSONObjectParser<String> {

    private static final String LAUNCH_KEY = "launch_key";

    @Override
    public String parse(JSONObject json) throws JSONException {
        return JsonUtil.getString(json, LAUNCH_KEY);
    }
}
