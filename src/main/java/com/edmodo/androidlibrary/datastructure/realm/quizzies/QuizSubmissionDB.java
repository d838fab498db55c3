/*
 * Holds one quiz submission as a Realm record and converts it into the QuizSubmission model. The
 * record keeps the quiz id, a status, scoring counts, three timestamps and a link to the user who
 * created it. toQuizSubmission passes the scalar fields and Date values straight from the getters.
 * It builds the creator in two steps: UserDB.toUser turns the stored user record into a user
 * model, then AppUsers.toAppUser converts that result.
 */
package com.edmodo.androidlibrary.datastructure.realm.quizzies;

import com.edmodo.androidlibrary.datastructure.AppUsers;
import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class QuizSubmissionDB extends RealmObject {
    /**
     * mId is Realm's primary key for this table, so each stored submission needs a distinct id.
     * mQuizId is a plain field and may repeat across submissions.
     */
    @PrimaryKey
    @Index
    private long mId;
    private long mQuizId;
    private int mStatus;
    /**
     * The score, total points and the two question counts are stored exactly as passed in. No code
     * here relates them to each other, for example by keeping the score within the total.
     */
    private int mScore;
    private int mTotalPoints;
    private int mNumOfGradedQuestions;
    private int mNumOfCorrectAnswers;
    private Date mSubmittedAt;
    private Date mStartedAt;
    private Date mFinishedAt;
    /**
     * The creator is stored as a link to another Realm object rather than as an id, so reading it
     * gives a UserDB record, or null when none was set.
     */
    private UserDB mCreatorDB;

    /**
     * Realm needs this public no-argument constructor to build instances when loading records.
     */
    public QuizSubmissionDB() {

    }

    public QuizSubmissionDB(long pId, long pQuizId, int pStatus,
                            int pScore, int pTotalPoints,
                            int pNumOfGradedQuestions, int pNumOfCorrectAnswers,
                            Date pSubmittedAt, Date pStartedAt, Date pFinishedAt,
                            UserDB pCreatorDB) {
        mId = pId;
        mQuizId = pQuizId;
        mStatus = pStatus;
        mScore = pScore;
        mTotalPoints = pTotalPoints;
        mNumOfGradedQuestions = pNumOfGradedQuestions;
        mNumOfCorrectAnswers = pNumOfCorrectAnswers;
        mSubmittedAt = pSubmittedAt;
        mStartedAt = pStartedAt;
        mFinishedAt = pFinishedAt;
        mCreatorDB = pCreatorDB;
    }

    public long getId() {
        return mId;
    }

    public void setId(long pId) {
        mId = pId;
    }

    public long getQuizId() {
        return mQuizId;
    }

    public void setQuizId(long pQuizId) {
        mQuizId = pQuizId;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int pStatus) {
        mStatus = pStatus;
    }

    public int getScore() {
        return mScore;
    }

    public void setScore(int pScore) {
        mScore = pScore;
    }

    public int getTotalPoints() {
        return mTotalPoints;
    }

    public void setTotalPoints(int pTotalPoints) {
        mTotalPoints = pTotalPoints;
    }

    public int getNumOfGradedQuestions() {
        return mNumOfGradedQuestions;
    }

    public void setNumOfGradedQuestions(int pNumOfGradedQuestions) {
        mNumOfGradedQuestions = pNumOfGradedQuestions;
    }

    public int getNumOfCorrectAnswers() {
        return mNumOfCorrectAnswers;
    }

    public void setNumOfCorrectAnswers(int pNumOfCorrectAnswers) {
        mNumOfCorrectAnswers = pNumOfCorrectAnswers;
    }

    public Date getSubmittedAt() {
        return mSubmittedAt;
    }

    public void setSubmittedAt(Date pSubmittedAt) {
        mSubmittedAt = pSubmittedAt;
    }

    public Date getStartedAt() {
        return mStartedAt;
    }

    public void setStartedAt(Date pStartedAt) {
        mStartedAt = pStartedAt;
    }

    public Date getFinishedAt() {
        return mFinishedAt;
    }

    public void setFinishedAt(Date pFinishedAt) {
        mFinishedAt = pFinishedAt;
    }

    public UserDB getCreatorDB() {
        return mCreatorDB;
    }

    public void setCreatorDB(UserDB pCreatorDB) {
        mCreatorDB = pCreatorDB;
    }

    /**
     * A null record gives null. The QuizSubmission constructor arguments are positional, so their
     * order here must match its parameters: id, quiz id, status, score, total points, graded
     * count, correct count, then the submitted, started and finished dates, and the creator last.
     */
    public static QuizSubmission toQuizSubmission(QuizSubmissionDB pQuizSubmissionDB) {
        QuizSubmission quizSubmission;

        if (pQuizSubmissionDB == null) {
            quizSubmission = null;
        } else {
            quizSubmission = new QuizSubmission(pQuizSubmissionDB.getId(), pQuizSubmissionDB.getQuizId(),
                    pQuizSubmissionDB.getStatus(), pQuizSubmissionDB.getScore(),
                    pQuizSubmissionDB.getTotalPoints(), pQuizSubmissionDB.getNumOfGradedQuestions(),
                    pQuizSubmissionDB.getNumOfCorrectAnswers(), pQuizSubmissionDB.getSubmittedAt(),
                    pQuizSubmissionDB.getStartedAt(), pQuizSubmissionDB.getFinishedAt(),
                    AppUsers.toAppUser(UserDB.toUser(pQuizSubmissionDB.getCreatorDB())));
        }

        return quizSubmission;
    }
}
