/*
 * Extracts the code and user message from the required "error" object of a reply into an
 * EdmodoError.
 */
package com.edmodo.network.parsers;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.EdmodoError;

import org.json.JSONException;
import org.json.JSONObject;

public class EdmodoErrorParser extends JSONObjectParser<EdmodoError> {

    @Override
    public EdmodoError parse(JSONObject json) throws JSONException {
        final JSONObject errorJson = json.getJSONObject("error");
        // The code falls back to 0 when absent or not numeric.
        final int code = errorJson.optInt("code", 0);
        final String userMsg = JsonUtil.getString(errorJson, "user_msg");
        return new EdmodoError(code, userMsg);
    }
}
