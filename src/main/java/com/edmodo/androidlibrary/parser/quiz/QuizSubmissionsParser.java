/*
 * Parses a JSON array of submissions into a list of QuizSubmission, in array order, using one
 * reused QuizSubmissionParser.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuizSubmissionsParser implements Parser<List<QuizSubmission>> {

    @Override
    public List<QuizSubmission> parse(String json) throws JSONException {
        List<QuizSubmission> quizSubmissions = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(json);
        QuizSubmissionParser quizSubmissionParser = new QuizSubmissionParser();

        for (int i = 0; i < jsonArray.length(); i++) {
            // getString yields each element's JSON text for the parser. One element missing a
            // required field throws, and no partial list is returned.
            QuizSubmission quizSubmission = quizSubmissionParser.parse(jsonArray.getString(i));
            quizSubmissions.add(quizSubmission);
        }

        return quizSubmissions;
    }
}
