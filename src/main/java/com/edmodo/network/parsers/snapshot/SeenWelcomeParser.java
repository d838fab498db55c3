/*
 * Reads the seen flag from a response; optBoolean gives false when the key is missing or cannot be
 * read as a boolean, so a missing flag reads as not seen.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SeenWelcomeParser extends JSONObjectParser<Boolean> {

    private static final String SEEN = "seen";

    @Override
    public Boolean parse(JSONObject json) throws JSONException {
        return json.optBoolean(SEEN);
    }
}
