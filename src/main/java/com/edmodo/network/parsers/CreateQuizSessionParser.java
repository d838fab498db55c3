/*
 * Extracts the created session's "id", returning 0 when the field is absent or not numeric.
 */
package com.edmodo.network.parsers;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateQuizSessionParser extends JSONObjectParser<Integer> {

    @Override
    public Integer parse(JSONObject jsonObject)
        throws JSONException {
        return jsonObject.optInt("id");
    }
}
