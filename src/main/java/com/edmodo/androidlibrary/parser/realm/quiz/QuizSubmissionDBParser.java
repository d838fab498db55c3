/*
 * Builds a QuizSubmissionDB from one submission JSON object. id, quiz_id, status and creator are
 * required and throw JSONException when missing. The status string becomes an int code through
 * TypeUtil, the counts default to 0, and the three timestamps go through JsonUtil and DateUtil.
 */
package com.edmodo.androidlibrary.parser.realm.quiz;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to QuizSubmissionDB object.
 *
 */
public class QuizSubmissionDBParser implements Parser<QuizSubmissionDB> {

    @Override
    public QuizSubmissionDB parse(final String input) throws JSONException {
        final JSONObject obj = new JSONObject(input);

        final long id = obj.getLong("id");
        final long quizId = obj.getLong("quiz_id");
        final int status =
                TypeUtil.getQuizSubmissionStatus(obj.getString("status"));

        // A missing score or count reads as 0, so it cannot be told apart from a real value of 0.
        final int score = obj.optInt("score");
        final int totalPoints = obj.optInt("total_points");
        final int numOfGradedQuestions = obj.optInt("num_graded_questions");
        final int numOfCorrectAnswers = obj.optInt("num_correct_answers");

        final Date submittedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(obj,
                "submitted_at"));
        final Date startedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(obj,
                "started_at"));
        final Date finishedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(obj,
                "finished_at"));

        // Unlike the quiz content parser, the creator is mandatory here: getString throws if it is
        // missing.
        final UserDB creatorDB = new UserDBParser().parse(obj.getString("creator"));

        return new QuizSubmissionDB(id, quizId, status, score, totalPoints, numOfGradedQuestions,
                numOfCorrectAnswers, submittedAt, startedAt, finishedAt, creatorDB);
    }
}
