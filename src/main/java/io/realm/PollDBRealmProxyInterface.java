/*
 * Declares the Realm accessor pairs for a poll: a long id, the question text, mUserAnswerId and
 * the list of answers.
 */
package io.realm;

import com.edmodo.androidlibrary.datastructure.realm.stream.PollAnswerDB;

public interface PollDBRealmProxyInterface {
    public long realmGet$mId();
    public void realmSet$mId(long value);
    public String realmGet$mText();
    public void realmSet$mText(String value);
    /**
     * mUserAnswerId is a long, like each answer's mId, rather than a link to a PollAnswerDB
     * object.
     */
    public long realmGet$mUserAnswerId();
    public void realmSet$mUserAnswerId(long value);
    public RealmList<PollAnswerDB> realmGet$mPollAnswerDBs();
    public void realmSet$mPollAnswerDBs(RealmList<PollAnswerDB> value);
}
