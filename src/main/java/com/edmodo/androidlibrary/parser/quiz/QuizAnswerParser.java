/*
 * Turns one answer's JSON object text into a QuizAnswer, reading every field with opt accessors so
 * that missing keys fall back to defaults instead of throwing. The choices array is copied into a
 * plain list of strings.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.app.model.datastructure.quizzes.QuizAnswer;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizAnswerParser implements Parser<QuizAnswer> {

    @Override
    public QuizAnswer parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.optLong("id");
        String text = jsonObject.optString("text");
        // choices is never null here: it is empty when the key is missing or is not an array.
        // QuizQuestionParser instead leaves its choices null in that case.
        List<String> choices = new ArrayList<>();
        JSONArray choiceArray = jsonObject.optJSONArray("choices");
        if (choiceArray != null) {
            for (int i = 0; i < choiceArray.length(); i++) {
                choices.add(choiceArray.getString(i));
            }
        }
        boolean isCorrect = jsonObject.optBoolean("is_correct");
        // The explicit 0 matters because optDouble without a fallback returns NaN for a missing
        // key, while optInt and optLong already default to 0.
        double points = jsonObject.optDouble("points", 0);
        int pointsTotal = jsonObject.optInt("points_total");
        long libraryId = jsonObject.optLong("library_item_id");

        return new QuizAnswer(id, text, choices, isCorrect, points, pointsTotal, libraryId);
    }
}
