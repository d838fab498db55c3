/*
 * Builds a Grade from a JSON object: score, total and graded date come from flat keys, grader and
 * submitter go through UserParser, the graded item goes through AssignmentParser or QuizParser,
 * and an optional standalone grade goes through StandaloneGradeParser. A grade without a grader is
 * rejected before anything else is parsed.
 */
package com.edmodo.androidlibrary.parser.grades;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.grades.StandaloneGrade;
import com.edmodo.androidlibrary.datastructure.stream.TaskItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.androidlibrary.parser.profile.UserParser;
import com.edmodo.androidlibrary.parser.quiz.QuizParser;
import com.edmodo.app.util.DateUtil;
import com.edmodo.library.util.JsonUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeParser implements Parser<Grade> {

    @Override
    public Grade parse(String json) throws JSONException {

        JSONObject obj = new JSONObject(json);

        UserParser userParser = new UserParser();
        String scoreString, totalString;
        Date dateGraded;
        User grader, submitter;
        TaskItem item = null;
        StandaloneGrade standaloneGrade;

        String graderString = JsonUtil.getString(obj, "grader");
        // The grader is the required key: when JsonUtil.getString yields null for it, the call
        // fails with a JSONException carrying the whole input JSON.
        if (graderString != null) {
            scoreString = JsonUtil.getString(obj, "grade_score");
            totalString = JsonUtil.getString(obj, "grade_total");
            dateGraded = DateUtil.getDateFromUTCString(JsonUtil.getString(obj, "graded_at"));
        } else {
            throw new JSONException("Attempted to parse grade with no grader : " + json);
        }

        grader = userParser.parse(graderString);
        // Unlike the grader, the submitter is not checked here; whatever JsonUtil.getString
        // returns for it goes straight to UserParser.
        submitter = userParser.parse(JsonUtil.getString(obj, "submitter"));

        // "assignment" takes precedence when both keys exist; with neither key the item stays
        // null.
        if (obj.has("assignment")) {
            AssignmentParser assignmentParser = new AssignmentParser(null);
            item = assignmentParser.parse(JsonUtil.getString(obj, "assignment"));
        } else if (obj.has("quiz")) {
            QuizParser quizParser = new QuizParser(null);
            item = quizParser.parse(JsonUtil.getString(obj, "quiz"));
        }

        // A missing or JSON null "standalone_grade" is skipped and leaves the standalone grade
        // null.
        if (!obj.isNull("standalone_grade")) {
            StandaloneGradeParser standaloneGradeParser = new StandaloneGradeParser();
            standaloneGrade = standaloneGradeParser.parse(obj.getString("standalone_grade"));
        } else {
            standaloneGrade = null;
        }

        return new Grade(scoreString, totalString, dateGraded, grader, submitter, item, standaloneGrade);
    }

}
