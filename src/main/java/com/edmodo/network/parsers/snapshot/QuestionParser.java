/*
 * Parses a question object into a Question. Its id and HTML content are read as strings, and each
 * entry of its choices array is handed in order to one ChoiceParser. The resulting choice list
 * keeps the JSON order.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.androidlibrary.datastructure.snapshot.Choice;
import com.edmodo.androidlibrary.datastructure.snapshot.Question;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser extends JSONObjectParser<Question> {

    @Override
    public Question parse(JSONObject json) throws JSONException {
        // Unlike ChoiceParser, which reads its id with getInt, this keeps the question id as a
        // String.
        String questionId = JsonUtil.getString(json, "id");
        String questionContent = JsonUtil.getString(json, "content_html");
        // getJSONArray throws JSONException when choices is missing, so every question must carry
        // an array; an empty one gives an empty choice list.
        JSONArray choiceArray = json.getJSONArray("choices");
        ArrayList<Choice> choices = new ArrayList<Choice>();
        int choiceLength = choiceArray.length();
        // ChoiceParser keeps no per-call state, so one instance serves every element.
        ChoiceParser choiceParser = new ChoiceParser();
        for (int j = 0; j < choiceLength; j++) {
            JSONObject choiceObject = choiceArray.getJSONObject(j);
            Choice choice = choiceParser.parse(choiceObject);
            choices.add(choice);
        }

        return new Question(questionId, questionContent, choices);
    }
}
