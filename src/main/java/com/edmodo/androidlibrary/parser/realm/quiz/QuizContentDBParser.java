/*
 * Builds a QuizContentDB from one quiz JSON object, handing the nested question array to
 * QuizQuestionDBsParser and the nested creator to UserDBParser. id, url and title are required and
 * throw JSONException when missing. Dates go through JsonUtil and DateUtil, and the numeric and
 * flag fields fall back to defaults. Questions and creator are passed to QuizContentDB as null
 * when their keys give nothing.
 */
package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import io.realm.RealmList;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to QuizContentDB object.
 *
 */
public class QuizContentDBParser implements Parser<QuizContentDB> {

    @Override
    public QuizContentDB parse(final String input) throws JSONException {
        final JSONObject jsonObject = new JSONObject(input);
        final long id = jsonObject.getLong("id");
        final String url = jsonObject.getString("url");
        final String title = jsonObject.getString("title");
        final String description = JsonUtil.getString(jsonObject, "description");
        final Date createdAt = DateUtil.getDateFromUTCString(JsonUtil.getString(jsonObject,
                "created_at"));
        final Date modifiedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(jsonObject,
                "modified_at"));
        // A missing time limit becomes 0.
        final int timeLimit = jsonObject.optInt("time_limit", 0);
        final int numOfQuestions = jsonObject.optInt("num_questions");
        final int totalPoints = jsonObject.optInt("total_points");
        final long baseQuizId = jsonObject.optLong("base_quiz_id");
        final boolean randomOrder = jsonObject.optBoolean("random_order");

        // By default, if there is no valid key-value found, the value would be true.
        final boolean isAssignable = jsonObject.optBoolean("valid", true);

        // The array is turned back into JSON text because the question list parser takes a string;
        // a missing or non-array value leaves the list null.
        final JSONArray questionsArr = jsonObject.optJSONArray("questions");
        RealmList<QuizQuestionDB> quizQuestionDBs = null;
        if (questionsArr != null) {
            quizQuestionDBs = new QuizQuestionDBsParser().parse(questionsArr.toString());
        }

        // The creator object is read as text so UserDBParser can parse it, and it is parsed only
        // when that text is non-null.
        final String creatorString = JsonUtil.getString(jsonObject, "creator");
        UserDB creator = null;
        if (creatorString != null) {
            creator = new UserDBParser().parse(creatorString);
        }

        return new QuizContentDB(id, url, title, description, createdAt, modifiedAt, timeLimit,
                numOfQuestions, totalPoints, baseQuizId, randomOrder, isAssignable,
                quizQuestionDBs, creator);
    }
}
