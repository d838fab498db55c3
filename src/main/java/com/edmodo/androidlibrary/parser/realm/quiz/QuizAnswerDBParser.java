/*
 * Builds a QuizAnswerDB from the JSON text of one answer object. Only id is required; text,
 * choices, correctness, points, total points and library item id fall back to org.json defaults
 * when absent.
 */
package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.realm.RealmString;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to QuizAnswerDB object.
 *
 */
public class QuizAnswerDBParser implements Parser<QuizAnswerDB> {

    @Override
    public QuizAnswerDB parse(final String input)
            throws JSONException {
        // Parse basic information.
        final JSONObject jsonObject = new JSONObject(input);
        final long id = jsonObject.getLong("id");
        final String text = jsonObject.optString("text");
        final JSONArray choicesArr = jsonObject.optJSONArray("choices");
        // Stays null when "choices" is missing or not an array; a present but empty array gives an
        // empty list, so the two cases stay distinct.
        RealmList<RealmString> choices = null;
        if (choicesArr != null) {
            choices = new RealmList<>();
            for (int i = 0; i < choicesArr.length(); i++) {
                choices.add(new RealmString(choicesArr.getString(i)));
            }
        }
        // Missing values read as false, 0 or 0L rather than throwing.
        final boolean isCorrect = jsonObject.optBoolean("is_correct");
        final int points = jsonObject.optInt("points");
        final int pointsTotal = jsonObject.optInt("points_total");
        final long libraryItemId = jsonObject.optLong("library_item_id");

        return new QuizAnswerDB(id, text, choices, isCorrect, points,
                pointsTotal, libraryItemId);
    }
}
