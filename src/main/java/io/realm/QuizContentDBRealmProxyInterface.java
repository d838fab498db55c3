/*
 * Declares the Realm accessor pairs for a quiz's content: id, title, description, creation and
 * modification times, URL, an assignable flag, time limit, random-order flag, creator, total
 * points, question list, question count and a base quiz id.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.UserDB;
import com.edmodo.androidlibrary.datastructure.realm.quizzies.QuizQuestionDB;

import java.util.Date;

public interface QuizContentDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mTitle();
    public void realmSet$mTitle(String value);
    public String realmGet$mDescription();
    public void realmSet$mDescription(String value);
    public Date realmGet$mCreatedAt();
    public void realmSet$mCreatedAt(Date value);
    public Date realmGet$mModifiedAt();
    public void realmSet$mModifiedAt(Date value);
    public String realmGet$mUrl();
    public void realmSet$mUrl(String value);
    public boolean realmGet$mAssignable();
    public void realmSet$mAssignable(boolean value);
    public long realmGet$mTimeLimit();
    public void realmSet$mTimeLimit(long value);
    public boolean realmGet$mRandomOrder();
    public void realmSet$mRandomOrder(boolean value);
    public UserDB realmGet$mCreatorDB();
    public void realmSet$mCreatorDB(UserDB value);
    public int realmGet$mTotalPoints();
    public void realmSet$mTotalPoints(int value);
    public RealmList<QuizQuestionDB> realmGet$mQuestionDBs();
    public void realmSet$mQuestionDBs(RealmList<QuizQuestionDB> value);
    /**
     * mNumOfQuestions is an int stored apart from mQuestionDBs, so it can differ from the list's
     * size unless writers keep both in step.
     */
    public int realmGet$mNumOfQuestions();
    public void realmSet$mNumOfQuestions(int value);
    public long realmGet$mBaseQuizId();
    public void realmSet$mBaseQuizId(long value);
}
