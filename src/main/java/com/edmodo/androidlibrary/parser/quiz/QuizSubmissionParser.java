/*
 * Parses a quiz submission JSON object into a QuizSubmission. id, quiz_id, status and creator are
 * required and throw JSONException when missing. The counts default to 0, and the three timestamps
 * go to DateUtil from strings that may be absent. The status string becomes an int through
 * TypeUtil.getQuizSubmissionStatus, and the creator is parsed by UserParser and wrapped by
 * AppUsers.toAppUser.
 */
package com.edmodo.androidlibrary.parser.quiz;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.app.util.TypeUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizSubmissionParser implements Parser<QuizSubmission> {

    @Override
    public QuizSubmission parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        long quizId = jsonObject.getLong("quiz_id");
        int status = TypeUtil.getQuizSubmissionStatus
                (jsonObject.getString("status"));
        // optInt truncates a fractional value, so a score of 7.5 becomes 7.
        int score = jsonObject.optInt("score");
        int totalPoints = jsonObject.optInt("total_points");
        int numOfGradedQuestions = jsonObject.optInt("num_graded_questions");
        int numOfCorrectAnswers = jsonObject.optInt("num_correct_answers");
        Date submitAt = DateUtil.getDateFromUTCString
                (JsonUtil.getString(jsonObject, "submitted_at"));
        Date startedAt = DateUtil.getDateFromUTCString
                (JsonUtil.getString(jsonObject, "started_at"));
        Date finishedAt = DateUtil.getDateFromUTCString
                (JsonUtil.getString(jsonObject, "finished_at"));
        UserParser userParser = new UserParser();
        // Unlike in QuizContentParser, the creator is mandatory here. getString returns the nested
        // object's JSON text.
        User creator = userParser.parse(jsonObject.getString("creator"));

        return new QuizSubmission(id, quizId, status, score, totalPoints, numOfGradedQuestions,
                numOfCorrectAnswers, submitAt, startedAt, finishedAt, AppUsers.toAppUser(creator));
    }
}
