/*
 * Parses a JSON array into a list of QuizContent in array order, handing every element to one
 * shared QuizContentParser.
 */
package com.edmodo.androidlibrary.parser;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.androidlibrary.parser.quiz.QuizContentParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuizContentsParser implements Parser<List<QuizContent>> {

    public List<QuizContent> parse(String json) throws JSONException {
        JSONArray contentsJson = new JSONArray(json);
        List<QuizContent> quizContents = new ArrayList<QuizContent>();
        QuizContentParser contentParser = new QuizContentParser();

        for (int i = 0; i < contentsJson.length(); ++i) {
            // Each element is read back as JSON text and parsed again; if any element fails, the
            // exception propagates and no partial list is returned.
            QuizContent quizContent = contentParser.parse(contentsJson.getString(i));
            quizContents.add(quizContent);
        }

        return quizContents;
    }
}
