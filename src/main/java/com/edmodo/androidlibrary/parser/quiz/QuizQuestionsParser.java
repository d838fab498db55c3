package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of quiz questions into a list of QuizQuestion, in order, each with
 * {@link QuizQuestionParser}; an empty array gives an empty list.
 */
public class QuizQuestionsParser implements Parser<List<QuizQuestion>> {

    @Override
    public List<QuizQuestion> parse(String json) throws JSONException {
        List<QuizQuestion> questions = new ArrayList<>();
        QuizQuestionParser parser = new QuizQuestionParser();
        JSONArray jsonArray = new JSONArray(json);
        for (int i = 0; i < jsonArray.length(); i++) {
            questions.add(parser.parse(jsonArray.getJSONObject(i).toString()));
        }
        return questions;
    }
}
