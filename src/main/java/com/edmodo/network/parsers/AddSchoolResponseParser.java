/*
 * Reads the new school's id from "school_id". optInt returns 0, not an exception, when the field
 * is missing.
 */
package com.edmodo.network.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolResponseParser extends JSONObjectParser<Integer> {

    @Override
    public Integer parse(JSONObject jsonObject)
            throws JSONException {

        return jsonObject.optInt("school_id");
    }
}
