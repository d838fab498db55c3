/*
 * Stores a grade in Realm: a score and a total kept as strings, when it was graded, the grader and
 * submitter users, and optional links to the graded message content and a standalone grade.
 * toGrade turns a stored record into a Grade. It converts the users and the standalone grade
 * through their own converters. When message content is present, it also reads the matching
 * assignment or quiz from LibraryRealmStore by the content's id to build the task item.
 */
package com.edmodo.androidlibrary.datastructure.realm.grades;

import com.edmodo.androidlibrary.datastructure.ApiTypes;
import com.edmodo.androidlibrary.datastructure.LibraryRealmStore;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.androidlibrary.datastructure.realm.assignments.AssignmentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.MessageContentDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.QuizDB;
import com.edmodo.androidlibrary.datastructure.stream.TaskItem;

import io.realm.RealmObject;

import java.util.Date;

/**
 * This is the class represent grade that will be stored in Realm database.
 */
public class GradeDB extends RealmObject {

    /**
     * Score and total stay as the strings given; nothing here parses them or checks one against
     * the other.
     */
    private String mScore;
    private String mTotal;
    private Date mGradedAt;
    /**
     * Grader and submitter are links to other Realm user objects, and either may be null; each is
     * passed unchanged to UserDB.toUser in toGrade.
     */
    private UserDB mGraderDB;
    private UserDB mSubmitterDB;
    /**
     * The message content only names the task by type and id; the assignment or quiz record itself
     * is looked up separately in toGrade.
     */
    private MessageContentDB mMessageContentDB;
    private StandaloneGradeDB mStandaloneGradeDB;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public GradeDB() {}

    public GradeDB(String score, String total, Date gradeAt, UserDB graderDB, UserDB submitterDB,
                   MessageContentDB messageContentDB, StandaloneGradeDB standaloneGradeDB) {
        mScore = score;
        mTotal = total;
        mGradedAt = gradeAt;
        mGraderDB = graderDB;
        mSubmitterDB = submitterDB;
        mMessageContentDB = messageContentDB;
        mStandaloneGradeDB = standaloneGradeDB;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String score) {
        mScore = score;
    }

    public String getTotal() {
        return mTotal;
    }

    public void setTotal(String total) {
        mTotal = total;
    }

    public Date getGradedAt() {
        return mGradedAt;
    }

    public void setGradedAt(Date gradedAt) {
        mGradedAt = gradedAt;
    }

    public UserDB getGraderDB() {
        return mGraderDB;
    }

    public void setGraderDB(UserDB graderDB) {
        mGraderDB = graderDB;
    }

    public UserDB getSubmitterDB() {
        return mSubmitterDB;
    }

    public void setSubmitterDB(UserDB submitterDB) {
        mSubmitterDB = submitterDB;
    }

    public MessageContentDB getMessageContentDB() {
        return mMessageContentDB;
    }

    public void setMessageContentDB(MessageContentDB messageContentDB) {
        mMessageContentDB = messageContentDB;
    }

    public StandaloneGradeDB getStandaloneGradeDB() {
        return mStandaloneGradeDB;
    }

    public void setStandaloneGrade(StandaloneGradeDB standaloneGrade) {
        mStandaloneGradeDB = standaloneGrade;
    }

    /**
     * Convert the DB object to user-friendly object.
     *
     * @param gradeDB the DB object to convert.
     */
    public static Grade toGrade(GradeDB gradeDB) {
        // A null record maps to a null Grade, so callers can pass an optional link straight in.
        if (gradeDB == null) {
            return null;
        }

        MessageContentDB messageContentDB = gradeDB.getMessageContentDB();
        TaskItem taskItem;
        // Without message content the Grade gets a null task item rather than an error.
        if (messageContentDB == null) {
            taskItem = null;
        } else if (messageContentDB.getType() == ApiTypes.ASSIGNMENT) {
            // Type 1: assignment
            AssignmentDB assignmentDB = LibraryRealmStore.readItemDB(
                    AssignmentDB.class, Long.valueOf(messageContentDB.getId()));
            taskItem = AssignmentDB.toAssignment(assignmentDB);
        } else if (messageContentDB.getType() == ApiTypes.QUIZ) {
            // Type 3: quiz
            QuizDB quizDB = LibraryRealmStore.readItemDB(QuizDB.class,
                    Long.valueOf(messageContentDB.getId()));
            taskItem = QuizDB.toQuiz(quizDB);
        } else {
            // Any content type other than assignment or quiz throws, so a new task type needs its
            // own branch here before such grades can be converted.
            throw new IllegalArgumentException("Unknown task item type: "
                    + messageContentDB.getType());
        }

        // The standalone grade is converted whether or not a task item was found; the two are set
        // or null independently.
        return new Grade(
                gradeDB.getScore(),
                gradeDB.getTotal(),
                gradeDB.getGradedAt(),
                UserDB.toUser(gradeDB.getGraderDB()),
                UserDB.toUser(gradeDB.getSubmitterDB()),
                taskItem,
                StandaloneGradeDB.toStandaloneGrade(gradeDB.getStandaloneGradeDB()));
    }
}
