package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;
import com.edmodo.androidlibrary.parser.Parser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Parses a JSON array of quiz questions into a RealmList of QuizQuestionDB, in order, each with
 * {@link QuizQuestionDBParser}; an empty array gives an empty list.
 */
public class QuizQuestionDBsParser implements Parser<RealmList<QuizQuestionDB>> {

    @Override
    public RealmList<QuizQuestionDB> parse(String input) throws JSONException {
        RealmList<QuizQuestionDB> questions = new RealmList<>();
        QuizQuestionDBParser parser = new QuizQuestionDBParser();
        JSONArray jsonArray = new JSONArray(input);
        for (int i = 0; i < jsonArray.length(); i++) {
            questions.add(parser.parse(jsonArray.getJSONObject(i).toString()));
        }
        return questions;
    }
}
