/*
 * Turns one answer-choice JSON object into a Choice that pairs an integer id with its HTML
 * content. QuestionParser and the reports answers parser reuse it for each element of a choices
 * array.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.network.parsers.JSONObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceParser extends JSONObjectParser<Choice> {

    private static final String ID = "id";
    private static final String CONTENT_HTML = "content_html";

    @Override
    public Choice parse(JSONObject json) throws JSONException {
        // getInt throws JSONException when id is missing or not numeric, so one bad choice fails
        // the whole enclosing parse.
        int choiceId = json.getInt(ID);
        String choiceContent = JsonUtil.getString(json, CONTENT_HTML);
        return new Choice(choiceId, choiceContent);
    }
}
