/*
 * Turns the JSON text of an array of answer objects into a RealmList of QuizAnswerDB. Each element
 * is re-serialized to text and handed to one shared QuizAnswerDBParser.
 */
package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizAnswerDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to the RealmList of QuizAnswerDB object.
 *
 */
public class QuizAnswerDBsParser implements Parser<RealmList<QuizAnswerDB>> {

    @Override
    public RealmList<QuizAnswerDB> parse(final String input) throws JSONException {
        // An empty array yields this empty list, never null.
        final RealmList<QuizAnswerDB> answers = new RealmList<>();
        final QuizAnswerDBParser parser = new QuizAnswerDBParser();
        final JSONArray jsonArray = new JSONArray(input);
        for (int i = 0; i < jsonArray.length(); i++) {
            // Throws JSONException if any element is not an object, so one bad entry fails the
            // whole list.
            final JSONObject answerObj = jsonArray.getJSONObject(i);
            final QuizAnswerDB quizAnswer = parser.parse(answerObj.toString());
            answers.add(quizAnswer);
        }
        return answers;
    }
}
