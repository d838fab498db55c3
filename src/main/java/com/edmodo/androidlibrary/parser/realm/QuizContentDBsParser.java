/*
 * Parses a JSON array of quiz content objects into a RealmList<QuizContentDB>. One
 * QuizContentDBParser receives each element's JSON text, and the results are appended in array
 * order.
 */
package com.edmodo.androidlibrary.parser.realm;

import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.quiz.QuizContentDBParser;

import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONException;

public class QuizContentDBsParser implements Parser<RealmList<QuizContentDB>> {

    @Override
    public RealmList<QuizContentDB> parse(String jsonDataStr) throws JSONException {
        JSONArray quizContentsArray = new JSONArray(jsonDataStr);
        RealmList<QuizContentDB> quizContentDBs = new RealmList<>();

        QuizContentDBParser quizContentDBParser = new QuizContentDBParser();
        for (int i = 0; i < quizContentsArray.length(); i++) {
            String quizContentJsonStr = quizContentsArray.getString(i);
            QuizContentDB quizContentDB = quizContentDBParser.parse(quizContentJsonStr);
            // No null check is made here, unlike the embed, link and file list parsers, so the
            // list holds one entry per array element, exactly as QuizContentDBParser returns it.
            quizContentDBs.add(quizContentDB);
        }

        return quizContentDBs;
    }
}
