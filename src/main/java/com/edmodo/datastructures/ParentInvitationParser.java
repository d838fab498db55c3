/*
 * Parses a JSON object response and returns its "id" value as a Long; a missing "id" throws
 * JSONException.
 */
package com.edmodo.datastructures;

import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentInvitationParser implements Parser<Long> {

    @Override
    public Long parse(String response) throws JSONException {
        JSONObject result = new JSONObject(response);
        return result.getLong("id");
    }
}
