/*
 * Parses a question set response into the stimulus HTML and the list of questions, reusing
 * QuestionParser for each element of questions. When questions is absent, the result is null
 * rather than an empty set, so callers must check for null.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.library.util.JsonUtil;
import com.edmodo.androidlibrary.datastructure.snapshot.Question;
import com.edmodo.datastructures.snapshot.QuestionSet;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionSetParser extends JSONObjectParser<QuestionSet> {

    private static final String QUESTIONS = "questions";
    private static final String STIMULUS = "stimulus";

    // Sub-objects.
    private static final String CONTENT_HTML = "content_html";

    @Override
    public QuestionSet parse(JSONObject json) throws JSONException {
        JSONArray questionArray = json.optJSONArray(QUESTIONS);
        QuestionSet questionSet = null;
        // Only the questions key decides whether a set is built; an empty array still yields a
        // QuestionSet with no questions.
        if (questionArray != null) {
            ArrayList<Question> questions = new ArrayList<Question>();
            int questionLength = questionArray.length();
            QuestionParser questionParser = new QuestionParser();
            for (int i = 0; i < questionLength; i++) {
                JSONObject questionObject = questionArray.getJSONObject(i);
                Question question = questionParser.parse(questionObject);
                questions.add(question);
            }

            // content_html is read from inside the stimulus sub-object, not from the top level.
            // optJSONObject gives null when stimulus is absent or not an object, and that null is
            // passed straight to JsonUtil.getString.
            String stimulus = JsonUtil.getString(json.optJSONObject(STIMULUS), CONTENT_HTML);
            questionSet = new QuestionSet(stimulus, questions);
        }

        return questionSet;
    }
}
