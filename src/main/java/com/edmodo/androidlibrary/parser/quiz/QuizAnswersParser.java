/*
 * Parses a JSON array of answer objects into a list of QuizAnswer in array order, passing each
 * element to one reused QuizAnswerParser. An empty array gives an empty list.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizAnswersParser implements Parser<List<QuizAnswer>> {

    @Override
    public List<QuizAnswer> parse(String json) throws JSONException {
        List<QuizAnswer> answerList = new ArrayList<>();
        QuizAnswerParser answerParser = new QuizAnswerParser();

        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws if an element is not an object, which aborts the whole list.
            // Each object is turned back into text because QuizAnswerParser takes a String.
            JSONObject answerObject = jsonArray.getJSONObject(i);
            QuizAnswer quizAnswer = answerParser.parse(answerObject.toString());
            answerList.add(quizAnswer);
        }

        return answerList;
    }
}
