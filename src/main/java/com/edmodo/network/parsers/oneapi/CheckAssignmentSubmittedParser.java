/*
 * Reports true when the response array holds at least one element; an empty array gives false.
 */
package com.edmodo.network.parsers.oneapi;

import com.edmodo.network.parsers.JSONArrayParser;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckAssignmentSubmittedParser extends JSONArrayParser<Boolean> {

    @Override
    public Boolean parse(JSONArray jsonArray) throws JSONException {
        return jsonArray.length() > 0;
    }
}
