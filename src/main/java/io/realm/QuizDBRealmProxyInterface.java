/*
 * Declares the Realm accessor pairs for a quiz as assigned. It holds id, result visibility, lock
 * flag, int status, turned-in count, random-order and auto-grade flags, time limit and a
 * save-to-gradebook flag. It links to a grade, its content, a submission and a task item.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.grades.GradeDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizContentDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizSubmissionDB;
import com.edmodo.androidlibrary.datastructure.realm.stream.TaskItemDB;

public interface QuizDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public boolean realmGet$mShowResults();
    public void realmSet$mShowResults(boolean value);
    public GradeDB realmGet$mGradeDB();
    public void realmSet$mGradeDB(GradeDB value);
    public boolean realmGet$mLocked();
    public void realmSet$mLocked(boolean value);
    public int realmGet$mStatus();
    public void realmSet$mStatus(int value);
    public QuizContentDB realmGet$mQuizContentDB();
    public void realmSet$mQuizContentDB(QuizContentDB value);
    public int realmGet$mTurnedInCount();
    public void realmSet$mTurnedInCount(int value);
    public QuizSubmissionDB realmGet$mQuizSubmissionDB();
    public void realmSet$mQuizSubmissionDB(QuizSubmissionDB value);
    /**
     * mRandomOrder and mTimeLimit also exist on QuizContentDB, so the quiz and its linked content
     * each keep their own copy of these values.
     */
    public boolean realmGet$mRandomOrder();
    public void realmSet$mRandomOrder(boolean value);
    public boolean realmGet$mAutoGrade();
    public void realmSet$mAutoGrade(boolean value);
    public long realmGet$mTimeLimit();
    public void realmSet$mTimeLimit(long value);
    public TaskItemDB realmGet$mTaskItemDB();
    public void realmSet$mTaskItemDB(TaskItemDB value);
    public boolean realmGet$mSaveToGradeBook();
    public void realmSet$mSaveToGradeBook(boolean value);
}
