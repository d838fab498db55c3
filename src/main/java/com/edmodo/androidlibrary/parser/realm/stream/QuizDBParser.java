/*
 * Builds a QuizDB from a quiz message JSON object and attaches the QuizSubmissionDB given at
 * construction. parse reads the scalar quiz settings and turns the status string into a numeric
 * code with getStatus. It parses the nested quiz_content text with QuizContentDBParser and runs
 * MessageMetaDataDBParser over the full response to get the message metadata.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.QuizDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.quiz.QuizContentDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizDBParser implements Parser<QuizDB> {

    private static final String STATUS_ASSIGNED = "assigned";
    private static final String STATUS_RUNNING = "running";
    private static final String STATUS_GRADED = "graded";
    private static final String STATUS_FINISHED = "finished";

    /**
     * Held only so it can be handed to each QuizDB this instance builds; parse never reads or
     * changes it.
     */
    private QuizSubmissionDB mQuizSubmissionDB;

    public QuizDBParser(QuizSubmissionDB quizSubmissionDB) {
        mQuizSubmissionDB = quizSubmissionDB;
    }

    @Override
    public QuizDB parse(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);

        long id = jsonObject.getLong("id");
        // due_at is required, because getString throws JSONException when it is missing.
        Date dueDate = DateUtil.getDateFromUTCString(jsonObject.getString("due_at"));
        // Absent optional fields take org.json defaults: time_limit and turned_in_count become 0
        // and the plain booleans become false. auto_grade and show_results instead default to
        // true.
        long timeLimit = jsonObject.optLong("time_limit");
        boolean isRandomOrder = jsonObject.optBoolean("random_order");
        boolean isAutoGrade = jsonObject.optBoolean("auto_grade", true);
        boolean isSaveToGradeBook = jsonObject.optBoolean("save_to_gradebook");
        boolean isShowResults = jsonObject.optBoolean("show_results", true);
        boolean isLocked = jsonObject.optBoolean("locked");
        int turninCount = jsonObject.optInt("turned_in_count");
        String statusString = JsonUtil.getString(jsonObject, "status");
        int status = getStatus(statusString);

        QuizContentDBParser quizContentDBParser = new QuizContentDBParser();
        // quiz_content must be present, and its text is parsed separately from the outer object.
        QuizContentDB quizContentDB = quizContentDBParser.parse(jsonObject.getString("quiz_content"));
        MessageMetaDataDBParser metaDataDBParser = new MessageMetaDataDBParser();
        // The whole response goes to the metadata parser, not a sub-object, so metadata fields are
        // read from the same top-level object as the quiz fields.
        MessageMetaDataDB messageMetaDataDB = metaDataDBParser.parse(response);

        QuizDB quizDB = new QuizDB(id, messageMetaDataDB, dueDate, timeLimit, isRandomOrder,
                isAutoGrade, isSaveToGradeBook, isShowResults, isLocked, turninCount, status,
                quizContentDB, mQuizSubmissionDB);

        return quizDB;
    }

    // Maps the API status string to its numeric code; unknown or empty values count as assigned (0).
    private int getStatus(String statusString) {
        int status = 0;

        if (!TextUtils.isEmpty(statusString)) {

            // The codes are assigned 0, running 1, finished 2 and graded 3, which is not the order
            // in which the constants are declared. For example, "graded" gives 3 and "running"
            // gives 1.
            switch (statusString) {
                case STATUS_ASSIGNED:
                    status = 0;
                    break;
                case STATUS_FINISHED:
                    status = 2;
                    break;
                case STATUS_GRADED:
                    status = 3;
                    break;
                case STATUS_RUNNING:
                    status = 1;
                    break;
            }

        }

        return status;
    }

}
