/*
 * Maps a quiz session object to a QuizSession. It links the session to its user and quiz ids and
 * records the count of questions left, a creation date parsed from a UTC string, and the remaining
 * time.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.QuizSession;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizSessionParser extends JSONObjectParser<QuizSession> {
    @Override
    public QuizSession parse(JSONObject json) throws JSONException {
        String id = JsonUtil.getString(json, "secure_id");
        // user_id and num_questions_left are required; getInt throws JSONException if either is
        // absent or not numeric.
        int userId = json.getInt("user_id");
        String quizId = JsonUtil.getString(json, "quiz_secure_id");
        int numQuestionsLeft = json.getInt("num_questions_left");

        String createdAtString = JsonUtil.getString(json, "created_at");

        Date createdAt = DateUtil.getDateFromUTCString(createdAtString);
        // time_remaining is also required, via getLong, and is passed unchanged as the
        // timeRemainingMs argument; no unit conversion happens here.
        long timeRemainingMs = json.getLong("time_remaining");
        return new QuizSession(id, userId, quizId, numQuestionsLeft, createdAt, timeRemainingMs);
    }
}
