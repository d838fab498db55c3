/*
 * Maps a quiz object to a Quiz. The id comes from secure_id, the creator's name from the nested
 * creator object, and the due date from a UTC string converted by DateUtil.
 */
package com.edmodo.network.parsers.snapshot;

import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;
import com.edmodo.datastructures.snapshot.Quiz;
import com.edmodo.network.parsers.JSONObjectParser;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizParser extends JSONObjectParser<Quiz> {
    @Override
    public Quiz parse(JSONObject json) throws JSONException {
        String id = JsonUtil.getString(json, "secure_id");
        String name = JsonUtil.getString(json, "name");
        // optJSONObject returns null when creator is missing or not an object, and that null is
        // handed to JsonUtil.getString.
        String creatorName = JsonUtil.getString(json.optJSONObject("creator"), "proper_name");
        String note = JsonUtil.getString(json, "note");
        // Both counts use getInt, so a quiz missing total_questions_count or time_limit throws
        // JSONException.
        int totalQuestionsCount = json.getInt("total_questions_count");
        int timeLimitSeconds = json.getInt("time_limit");
        String dueDateString = JsonUtil.getString(json, "due_date");

        Date dueDate = DateUtil.getDateFromUTCString(dueDateString);
        return new Quiz(id, name, creatorName, note, totalQuestionsCount, timeLimitSeconds, dueDate);
    }
}
