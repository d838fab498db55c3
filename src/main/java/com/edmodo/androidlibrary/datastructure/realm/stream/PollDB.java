/*
 * Stores a poll as a Realm row keyed by its id, with its question text, a RealmList of
 * PollAnswerDB rows and the id of the user's chosen answer. toPoll copies the scalar fields into a
 * Poll model and hands the answer list to PollAnswerDB.toPollAnswers for conversion.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.app.model.datastructure.stream.Poll;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

/**
 * This is DB entity class for Poll
 *
 */

public class PollDB extends RealmObject {

    @PrimaryKey
    @Index
    private long mId;

    private String mText;

    private RealmList<PollAnswerDB> mPollAnswerDBs;

    /**
     * Kept as a plain long, not as a link to a PollAnswerDB row, so nothing here checks that it
     * matches an entry in mPollAnswerDBs.
     */
    private long mUserAnswerId;

    public PollDB() {

    }

    public PollDB(long id, String text, RealmList<PollAnswerDB> pollAnswerDBs, long userAnswerId) {
        mId = id;
        mText = text;
        mPollAnswerDBs = pollAnswerDBs;
        mUserAnswerId = userAnswerId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public RealmList<PollAnswerDB> getPollAnswerDBs() {
        return mPollAnswerDBs;
    }

    public void setPollAnswerDBs(RealmList<PollAnswerDB> pollAnswerDBs) {
        mPollAnswerDBs = pollAnswerDBs;
    }

    public long getUserAnswerId() {
        return mUserAnswerId;
    }

    public void setUserAnswerId(long userAnswerId) {
        mUserAnswerId = userAnswerId;
    }

    /**
     * The answer list must be non-null here, because toPollAnswers iterates it without checking;
     * the answers come back as model objects in the same order.
     */
    public static Poll toPoll(PollDB pollDB) {
        return new Poll(
                pollDB.getId(),
                pollDB.getText(),
                PollAnswerDB.toPollAnswers(pollDB.getPollAnswerDBs()),
                pollDB.getUserAnswerId()
        );
    }
}
