/*
 * Parses a quiz assignment JSON into a Quiz. It combines the quiz's own scalar fields, the nested
 * quiz_content parsed by QuizContentParser, message metadata parsed from the same top-level text,
 * and the QuizSubmission supplied at construction. The submission is never read from JSON, and
 * every Quiz this instance builds receives that same object. The status string becomes an int code
 * through getStatus.
 */
package com.edmodo.androidlibrary.parser.quiz;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.stream.MessageMetaDataParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizParser implements Parser<Quiz> {
    private final static String STATUS_ASSIGNED = "assigned";
    private final static String STATUS_RUNNING = "running";
    private final static String STATUS_FINISHED = "finished";
    private final static String STATUS_GRADED = "graded";

    /**
     * Set once in the constructor and handed unchanged to each Quiz that parse returns.
     */
    private QuizSubmission mQuizSubmission;

    public QuizParser(QuizSubmission quizSubmission) {
        mQuizSubmission = quizSubmission;
    }

    @Override
    public Quiz parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);

        long id = jsonObject.getLong("id");
        // due_at is required: getString throws JSONException when it is absent.
        Date dueAt = DateUtil.getDateFromUTCString(jsonObject.getString("due_at"));
        long timeLimit = jsonObject.optLong("time_limit");
        boolean randomOrder = jsonObject.optBoolean("random_order");
        boolean autoGrade = jsonObject.optBoolean("auto_grade");
        boolean saveToGradeBook = jsonObject.optBoolean("save_to_gradebook");
        boolean showResults = jsonObject.optBoolean("show_results");
        boolean locked = jsonObject.optBoolean("locked");
        int turnedInCount = jsonObject.optInt("turned_in_count");
        String statusString = JsonUtil.getString(jsonObject, "status");
        int status = getStatus(statusString);
        QuizContentParser quizContentParser = new QuizContentParser();
        // quiz_content is required, and getString yields the nested object's JSON text for
        // QuizContentParser.
        QuizContent quizContent = quizContentParser.parse
                (jsonObject.getString("quiz_content"));
        MessageMetaDataParser parser = new MessageMetaDataParser();
        // The full top-level json, not a nested key, goes to MessageMetaDataParser, so the
        // metadata comes from the quiz object itself.
        MessageMetaData messageMetaData = parser.parse(json);

        return new Quiz(id, messageMetaData, dueAt, timeLimit, randomOrder, autoGrade,
                saveToGradeBook, showResults, locked, turnedInCount, status, quizContent,
                mQuizSubmission);
    }

    // 0 = assigned (also unknown or empty), 1 = running, 2 = finished, 3 = graded
    private int getStatus(String status) {
        int statusInt = 0;
        // This guard is needed because a switch on a null String throws NullPointerException. For
        // example, "graded" reaches the last case and returns 3.
        if (!TextUtils.isEmpty(status)) {
            switch (status) {
                case STATUS_RUNNING:
                    statusInt = 1;
                    break;
                case STATUS_FINISHED:
                    statusInt = 2;
                    break;
                case STATUS_GRADED:
                    statusInt = 3;
                    break;
            }
        }
        return statusInt;
    }
}
