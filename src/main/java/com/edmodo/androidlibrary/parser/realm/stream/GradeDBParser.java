/*
 * Builds a GradeDB from one grade JSON object, parsing grader and submitter with one shared
 * UserDBParser. When the grade refers to an assignment or a quiz, that item is parsed and written
 * to LibraryRealmStore as a side effect. The grade then refers to it only by type and id, through
 * a MessageContentDB. An optional standalone grade is parsed last, so if it fails, the assignment
 * or quiz has already been saved.
 */
package com.edmodo.androidlibrary.parser.realm.stream;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.grades.StandaloneGradeDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.QuizDB;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.realm.assignments.AssignmentDBParser;
import com.edmodo.androidlibrary.parser.realm.grades.StandaloneGradeDBParser;
import com.edmodo.androidlibrary.parser.realm.profile.UserDBParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  To parse a RealmJSON string to GradeDB object.
 */
public class GradeDBParser implements Parser<GradeDB> {

    @Override
    public GradeDB parse(final String input) throws JSONException {
        final JSONObject json = new JSONObject(input);
        // Created once and reused for both grader and submitter.
        final UserDBParser userDBParser = new UserDBParser();

        // Little crude judgement to see if this is a valid grade
        // Must at least have a grader to be a legitimate one
        String graderString = JsonUtil.getString(json, "grader");
        if (graderString == null) {
            throw new JSONException("Attempted to parse grade with no grader : " + input);
        }
        // Score and total are kept as strings, as given.
        String score = JsonUtil.getString(json, "grade_score");
        String total = JsonUtil.getString(json, "grade_total");
        Date gradedAt = DateUtil.getDateFromUTCString(JsonUtil.getString(json, "graded_at"));

        UserDB graderDB = userDBParser.parse(graderString);
        UserDB submitterDB = userDBParser.parse(JsonUtil.getString(json, "submitter"));

        MessageContentDB messageContentDB = null;
        // Assignment is checked first, so when both keys exist only the assignment is used; with
        // neither, the content reference stays null.
        if (json.has("assignment")) {
            final AssignmentDB assignmentDB = new AssignmentDBParser(null)
                    .parse(JsonUtil.getString(json, "assignment"));
            LibraryRealmStore.saveItemDB(assignmentDB);
            // The id is stored as a string, e.g. assignment 42 becomes "42".
            messageContentDB = new MessageContentDB(ApiTypes.ASSIGNMENT,
                    String.valueOf(assignmentDB.getId()));
        } else if (json.has("quiz")) {
            final QuizDB quizDB = new QuizDBParser(null)
                    .parse(JsonUtil.getString(json, "quiz"));
            LibraryRealmStore.saveItemDB(quizDB);
            messageContentDB = new MessageContentDB(ApiTypes.QUIZ,
                    String.valueOf(quizDB.getId()));
        }

        StandaloneGradeDB standaloneGradeDB = null;
        // Optional; stays null when the key is missing or JSON null.
        if (!json.isNull("standalone_grade")) {
            final StandaloneGradeDBParser parser = new StandaloneGradeDBParser();
            // Read as text so StandaloneGradeDBParser can parse it from a string.
            standaloneGradeDB = parser.parse(json.getString("standalone_grade"));
        }
        return new GradeDB(score, total, gradedAt, graderDB, submitterDB,
                messageContentDB, standaloneGradeDB);
    }
}
