/*
 * Turns one timeline-item JSON response into a TimelineItemDB, and saves the full assignment, quiz
 * or event to LibraryRealmStore while parsing. The "type" field, mapped through ApiTypes, picks
 * which sub-parser reads the "item" object. When "submission" and "grade" are non-empty, they are
 * parsed and attached to that item before it is saved. The returned TimelineItemDB holds only a
 * MessageContentDB of type plus id, so later lookups must resolve against the saved record.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.EventDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageMetaDataDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.QuizDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TimelineItemDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.assignments.AssignmentDBParser;
import com.edmodo.androidlibrary.parser.realm.assignments.AssignmentSubmissionDBParser;
import com.edmodo.androidlibrary.parser.realm.quiz.QuizSubmissionDBParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineItemDBParser implements Parser<TimelineItemDB> {

    @Override
    public TimelineItemDB parse(String response) throws JSONException {
        JSONObject timelineItemJson = new JSONObject(response);
        // getString makes "id" mandatory and throws JSONException when it is absent, while the two
        // opt calls fall back to false and 0.
        String timelineItemId = timelineItemJson.getString("id");
        boolean userCanGrade = timelineItemJson.optBoolean("user_can_grade", false);
        int numLatestSubmissions = timelineItemJson.optInt("num_latest_submissions", 0);

        int data_type = ApiTypes.fromString(JsonUtil.getString(timelineItemJson, "type"));
        String objectString = JsonUtil.getString(timelineItemJson, "item");
        String submissionString = JsonUtil.getString(timelineItemJson, "submission");
        String gradeString = JsonUtil.getString(timelineItemJson, "grade");

        // Metadata comes from the same "item" JSON that the type-specific parser below reads
        // again, so it is built the same way for every type.
        MessageMetaDataDB messageMetaDataDB = new MessageMetaDataDBParser().parse(objectString);

        MessageContentDB messageContentDB;
        switch (data_type) {
            case ApiTypes.ASSIGNMENT:
                // TextUtils.isEmpty covers both null and "", so a missing submission yields null
                // rather than a parse failure; it is parsed first because the assignment parser
                // takes it in its constructor.
                AssignmentSubmissionDB assignmentSubmissionDB = !TextUtils.isEmpty(submissionString) ?
                    new AssignmentSubmissionDBParser().parse(submissionString) : null;

                AssignmentDB assignmentDB = new AssignmentDBParser(assignmentSubmissionDB).parse(objectString);
                // The grade is set before saveItemDB so that the stored assignment already
                // includes it.
                if (!TextUtils.isEmpty(gradeString)) {
                    GradeDB gradeDB = new GradeDBParser().parse(gradeString);
                    assignmentDB.setGradeDB(gradeDB);
                }
                LibraryRealmStore.saveItemDB(assignmentDB);
                // Only the type and the id as a string are kept; for example, an assignment with
                // id 42 gives content (ASSIGNMENT, "42").
                messageContentDB = new MessageContentDB(ApiTypes.ASSIGNMENT, String.valueOf(assignmentDB.getId()));
                break;
            case ApiTypes.QUIZ:
                QuizSubmissionDB quizSubmissionDB = !TextUtils.isEmpty(submissionString) ?
                    new QuizSubmissionDBParser().parse(submissionString) : null;

                // The order matches the assignment branch: submission, then item, then grade, then
                // save.
                QuizDB quizDB = new QuizDBParser(quizSubmissionDB).parse(objectString);
                if (!TextUtils.isEmpty(gradeString)) {
                    GradeDB gradeDB = new GradeDBParser().parse(gradeString);
                    quizDB.setGradeDB(gradeDB);
                }
                LibraryRealmStore.saveItemDB(quizDB);
                messageContentDB = new MessageContentDB(ApiTypes.QUIZ, String.valueOf(quizDB.getId()));
                break;
            case ApiTypes.EVENT:
                // Events get no submission or grade handling.
                EventDB eventDB = new EventStreamItemDBParser().parse(objectString);
                LibraryRealmStore.saveItemDB(eventDB);
                messageContentDB = new MessageContentDB(ApiTypes.EVENT, String.valueOf(eventDB.getId()));
                break;
            default:
                // This is an unchecked IllegalArgumentException, not a JSONException, so callers
                // that catch only the declared exception will not stop it.
                throw new IllegalArgumentException("Unknown" + " timeline-item type: " + String.valueOf(data_type));
        }

        return new TimelineItemDB(timelineItemId, data_type, messageContentDB,
                messageMetaDataDB, userCanGrade, numLatestSubmissions);
    }
}
