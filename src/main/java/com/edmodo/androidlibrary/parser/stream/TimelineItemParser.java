/*
 * Turns one timeline JSON object into a TimelineItem. It reads the id, grading flags, type and the
 * raw "item", "submission" and "grade" strings, and builds metadata from "item". It then switches
 * on the type to build the content: events go through EventStreamItemParser, while assignments and
 * quizzes first parse an optional submission that is passed into the item parser's constructor,
 * then attach an optional grade. Empty or null input returns null, and an unrecognised type throws
 * IllegalArgumentException.
 */
package com.edmodo.androidlibrary.parser.stream;

import android.text.TextUtils;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.app.model.datastructure.stream.MessageContent;
import com.edmodo.androidlibrary.datastructure.stream.MessageMetaData;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.parser.Parser;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.androidlibrary.parser.grades.GradeParser;
import com.edmodo.androidlibrary.parser.quiz.QuizParser;
import com.edmodo.androidlibrary.parser.quiz.QuizSubmissionParser;
import com.edmodo.library.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineItemParser implements Parser<TimelineItem> {

    @Override
    public TimelineItem parse(String json) throws JSONException {
        // Stays null when the input string is null or empty, so callers must handle a null result.
        TimelineItem timelineItem = null;

        if(!TextUtils.isEmpty(json)) {
            JSONObject obj = new JSONObject(json);
            String id = obj.getString("id");
            boolean userCanGrade = obj.optBoolean("user_can_grade", false);
            int numLatestSubmissions = obj.optInt("num_latest_submissions", 0);

            int type = ApiTypes.fromString(JsonUtil.getString(obj, "type"));
            String itemStr = JsonUtil.getString(obj, "item");
            String submissionStr = JsonUtil.getString(obj, "submission");
            String gradeStr = JsonUtil.getString(obj, "grade");


            // Metadata is parsed from the same item string as the content, for every type, before
            // the switch runs.
            MessageMetaData metaData = new MessageMetaDataParser().parse(itemStr);

            MessageContent messageContent = null;

            switch (type) {
                // event
                case ApiTypes.EVENT:
                    messageContent = new EventStreamItemParser().parse(itemStr);
                    break;

                // assignment
                case ApiTypes.ASSIGNMENT: {
                    // Creates AssignmentSubmission instance and parses submission.
                    AssignmentSubmission assignmentSubmission = null;
                    // The submission is parsed before the assignment because AssignmentParser
                    // receives it through its constructor; a missing or empty submission passes
                    // null.
                    if(!TextUtils.isEmpty(submissionStr)) {
                        assignmentSubmission = new AssignmentSubmissionParser().parse(submissionStr);
                    }

                    // parse assignment data
                    final AssignmentParser assignmentParser = new AssignmentParser(assignmentSubmission);
                    final Assignment assignment = assignmentParser.parse(itemStr);

                    // The grade is set only when a non-empty grade string is present; otherwise
                    // the assignment's grade is left as AssignmentParser produced it.
                    if(!TextUtils.isEmpty(gradeStr)){
                        // parse grade data
                        final GradeParser gradeParser = new GradeParser();
                        final Grade grade = gradeParser.parse(gradeStr);

                        // sets grade into Assignment object
                        assignment.setGrade(grade);
                    }

                    messageContent = assignment;

                }
                break;
                // quiz
                case ApiTypes.QUIZ: {
                    QuizSubmission quizSubmission = null;
                    // Quizzes follow the same order as assignments: the submission goes into the
                    // QuizParser constructor, then an optional grade is set.
                    if(!TextUtils.isEmpty(submissionStr)) {
                        quizSubmission = new QuizSubmissionParser().parse(submissionStr);
                    }
                    QuizParser quizParser = new QuizParser(quizSubmission);
                    final Quiz quiz = quizParser.parse(itemStr);

                    if (!TextUtils.isEmpty(gradeStr)){
                        final GradeParser gradeParser = new GradeParser();
                        final Grade grade = gradeParser.parse(gradeStr);
                        quiz.setGrade(grade);
                    }
                    messageContent = quiz;
                }
                break;
                default:
                    // This is an IllegalArgumentException, not a JSONException, so callers that
                    // catch only JSONException will see it propagate.
                    throw new IllegalArgumentException("Unknown timeline-item type: " + type);
            }

            timelineItem = new TimelineItem(id, type, metaData, messageContent, userCanGrade, numLatestSubmissions);
        }

        return timelineItem;
    }
}
