/*
 * Stores one poll answer as a Realm row keyed by its id, with its text and vote count, and turns a
 * list of such rows into PollAnswer model objects by copying those three fields.
 */
package com.edmodo.androidlibrary.datastructure.realm.stream;

import com.edmodo.app.model.datastructure.stream.PollAnswer;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * This is DB entity class for Poll Answer
 *
 */

public class PollAnswerDB extends RealmObject {

    @PrimaryKey
    @Index
    private long mId;

    private String mText;

    private int mVoteCount;

    /**
     * Realm needs this empty public constructor to build its own instances, so it must stay even
     * though it sets nothing.
     */
    public PollAnswerDB() {

    }

    public PollAnswerDB(long id, String text, int voteCount) {
        mId = id;
        mText = text;
        mVoteCount = voteCount;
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

    public int getVoteCount() {
        return mVoteCount;
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    /**
     * Builds one new PollAnswer per row, in list order, so an empty list gives an empty ArrayList;
     * there is no null check, so the caller must pass a non-null list.
     */
    public static List<PollAnswer> toPollAnswers(RealmList<PollAnswerDB> pollAnswerDBRealmList) {
        List<PollAnswer> pollAnswers = new ArrayList<>();
        PollAnswer pollAnswer;
        for (PollAnswerDB pollAnswerDB : pollAnswerDBRealmList) {
            pollAnswer = new PollAnswer(pollAnswerDB.getId(), pollAnswerDB.getText(), pollAnswerDB.getVoteCount());
            pollAnswers.add(pollAnswer);
        }
        return pollAnswers;
    }
}
