/*
 * Builds an AppMessage from a JSON object string, reading a numeric "id" and a "text" field and
 * always passing null as the third constructor argument.
 */
package com.edmodo.androidlibrary.parser.stream;

import com.edmodo.androidlibrary.datastructure.stream.AppMessage;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMessageContentParser implements Parser<AppMessage> {

    @Override
    public AppMessage parse(String toBeParsed) throws JSONException {
        JSONObject jsonObject = new JSONObject(toBeParsed);

        // getLong and getString throw JSONException when the key is missing or cannot be
        // converted, so both fields are mandatory.
        long id = jsonObject.getLong("id");
        String text = jsonObject.getString("text");

        return new AppMessage(id, text, null);
    }
}
