/*
 * Stores a quiz as a Realm row keyed by its id, with its setting flags, time limit, turned-in
 * count and status, plus links to content, submission, grade and task-item rows. The message
 * metadata and due date have no fields of their own: the constructor wraps them in a new
 * TaskItemDB, and toQuiz reads them back out of it. toQuiz builds a Quiz by copying the scalar
 * fields and converting the metadata, content and submission rows through their own classes'
 * converters. The grade row is set only through setGradeDB and is not passed to the Quiz.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class QuizDB extends RealmObject {

    @PrimaryKey
    @Index
    private long mId;

    private long mTimeLimit;

    private boolean mRandomOrder;

    private boolean mAutoGrade;

    private boolean mSaveToGradeBook;

    private boolean mShowResults;

    private boolean mLocked;

    private int mTurnedInCount;

    private int mStatus;

    private QuizContentDB mQuizContentDB;

    /**
     * Neither the constructor nor toQuiz touches this link; it changes only through setGradeDB.
     */
    private GradeDB mGradeDB;

    private TaskItemDB mTaskItemDB;

    private QuizSubmissionDB mQuizSubmissionDB;

    /**
     * Realm needs this empty public constructor; a QuizDB built this way has no TaskItemDB until
     * setTaskItemDB is called, and toQuiz needs one.
     */
    public QuizDB() {

    }

    public QuizDB(long id,
                  MessageMetaDataDB messageMetaData,
                  Date dueAt,
                  long timeLimit,
                  boolean randomOrder,
                  boolean autoGrade,
                  boolean saveToGradeBook,
                  boolean showResults,
                  boolean locked,
                  int turnedInCount,
                  int status,
                  QuizContentDB quizContentDB,
                  QuizSubmissionDB quizSubmissionDB) {

        // The metadata and due date survive only inside this TaskItemDB, with its third argument
        // left null, so getTaskItemDB is the only way back to them.
        mTaskItemDB = new TaskItemDB(messageMetaData, dueAt, null);
        mId = id;
        mTimeLimit = timeLimit;
        mRandomOrder = randomOrder;
        mAutoGrade = autoGrade;
        mSaveToGradeBook = saveToGradeBook;
        mShowResults = showResults;
        mLocked = locked;
        mTurnedInCount = turnedInCount;
        mStatus = status;
        mQuizContentDB = quizContentDB;
        mQuizSubmissionDB = quizSubmissionDB;
    }

    public TaskItemDB getTaskItemDB() {
        return mTaskItemDB;
    }

    /**
     * Replacing the task item also replaces the metadata and due date that toQuiz will return.
     */
    public void setTaskItemDB(TaskItemDB taskItemDB) {
        mTaskItemDB = taskItemDB;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getTimeLimit() {
        return mTimeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        mTimeLimit = timeLimit;
    }

    public boolean isRandomOrder() {
        return mRandomOrder;
    }

    public void setRandomOrder(boolean randomOrder) {
        mRandomOrder = randomOrder;
    }

    public boolean isAutoGrade() {
        return mAutoGrade;
    }

    public void setAutoGrade(boolean autoGrade) {
        mAutoGrade = autoGrade;
    }

    public boolean isSaveToGradeBook() {
        return mSaveToGradeBook;
    }

    public void setSaveToGradeBook(boolean saveToGradeBook) {
        mSaveToGradeBook = saveToGradeBook;
    }

    public boolean isShowResults() {
        return mShowResults;
    }

    public void setShowResults(boolean showResults) {
        mShowResults = showResults;
    }

    public boolean isLocked() {
        return mLocked;
    }

    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    public int getTurnedInCount() {
        return mTurnedInCount;
    }

    public void setTurnedInCount(int turnedInCount) {
        mTurnedInCount = turnedInCount;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public QuizContentDB getQuizContentDB() {
        return mQuizContentDB;
    }

    public void setQuizContentDB(QuizContentDB quizContentDB) {
        mQuizContentDB = quizContentDB;
    }

    public GradeDB getGradeDB() {
        return mGradeDB;
    }

    public void setGradeDB(GradeDB gradeDB) {
        mGradeDB = gradeDB;
    }

    public QuizSubmissionDB getQuizSubmissionDB() {
        return mQuizSubmissionDB;
    }

    public void setQuizSubmissionDB(QuizSubmissionDB quizSubmissionDB) {
        mQuizSubmissionDB = quizSubmissionDB;
    }

    public static Quiz toQuiz(QuizDB quizDB) {
        // taskItemDB is dereferenced for both the metadata and the due date, so a QuizDB with no
        // task item makes toQuiz throw NullPointerException.
        TaskItemDB taskItemDB = quizDB.getTaskItemDB();
        // The arguments follow the same order as the QuizDB constructor's parameters, with
        // metadata, content and submission converted to model objects on the way, and the grade
        // link left out.
        return new Quiz(
                quizDB.getId(),
                MessageMetaDataDB.toMessageMetaData(taskItemDB.getMessageMetaDataDB()),
                taskItemDB.getDueAt(),
                quizDB.getTimeLimit(),
                quizDB.isRandomOrder(),
                quizDB.isAutoGrade(),
                quizDB.isSaveToGradeBook(),
                quizDB.isShowResults(),
                quizDB.isLocked(),
                quizDB.getTurnedInCount(),
                quizDB.getStatus(),
                QuizContentDB.toQuizContent(quizDB.getQuizContentDB()),
                QuizSubmissionDB.toQuizSubmission(quizDB.getQuizSubmissionDB())
        );
    }
}
