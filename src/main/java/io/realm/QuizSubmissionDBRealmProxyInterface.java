/*
 * Declares realmGet$ and realmSet$ accessor pairs for eleven fields of a quiz submission: its id
 * and quiz id, three Date timestamps (started, submitted, finished), score and total points, an
 * int status, counts of graded questions and correct answers, and a creator link.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;

import java.util.Date;

public interface QuizSubmissionDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public Date realmGet$mStartedAt();
    public void realmSet$mStartedAt(Date value);
    public Date realmGet$mSubmittedAt();
    public void realmSet$mSubmittedAt(Date value);
    public Date realmGet$mFinishedAt();
    public void realmSet$mFinishedAt(Date value);
    public int realmGet$mScore();
    public void realmSet$mScore(int value);
    public int realmGet$mTotalPoints();
    public void realmSet$mTotalPoints(int value);
    public int realmGet$mStatus();
    public void realmSet$mStatus(int value);
    public int realmGet$mNumOfGradedQuestions();
    public void realmSet$mNumOfGradedQuestions(int value);
    public long realmGet$mQuizId();
    public void realmSet$mQuizId(long value);
    /**
     * mCreatorDB is the only field here that links to another model object, a UserDB, rather than
     * holding a plain value.
     */
    public UserDB realmGet$mCreatorDB();
    public void realmSet$mCreatorDB(UserDB value);
    public int realmGet$mNumOfCorrectAnswers();
    public void realmSet$mNumOfCorrectAnswers(int value);
}
