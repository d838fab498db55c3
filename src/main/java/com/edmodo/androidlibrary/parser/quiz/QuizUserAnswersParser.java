/*
 * Parses a JSON array of user answers into a list of QuizUserAnswer, in array order, using one
 * reused QuizUserAnswerParser.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuizUserAnswersParser implements Parser<List<QuizUserAnswer>> {

    @Override
    public List<QuizUserAnswer> parse(String json) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        QuizUserAnswerParser quizUserAnswerParser = new QuizUserAnswerParser();
        List<QuizUserAnswer> quizUserAnswers = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element's JSON text is passed on. A failure in any element, including an
            // unknown question type, aborts the whole list.
            QuizUserAnswer quizUserAnswer = quizUserAnswerParser.parse(jsonArray.getString(i));
            quizUserAnswers.add(quizUserAnswer);
        }

        return quizUserAnswers;
    }
}
