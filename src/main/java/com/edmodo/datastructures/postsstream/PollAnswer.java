package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One answer of a poll post: its id, its text and how many votes it has. Written from its callers
 * (PollAnswersParser builds it as (id, voteCount, text); PollPost keeps an array of them in its
 * parcel; the poll views show the text and the share of the votes).
 */
public class PollAnswer implements Parcelable {

    public static final Parcelable.Creator<PollAnswer> CREATOR = new Parcelable.Creator<PollAnswer>() {
        public PollAnswer createFromParcel(Parcel in) {
            return new PollAnswer(in);
        }

        public PollAnswer[] newArray(int size) {
            return new PollAnswer[size];
        }
    };

    private final int mId;
    private final int mVoteCount;
    private final String mText;

    public PollAnswer(int id, int voteCount, String text) {
        mId = id;
        mVoteCount = voteCount;
        mText = text;
    }

    private PollAnswer(Parcel in) {
        mId = in.readInt();
        mVoteCount = in.readInt();
        mText = in.readString();
    }

    public int getId() {
        return mId;
    }

    public int getVoteCount() {
        return mVoteCount;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mVoteCount);
        dest.writeString(mText);
    }
}
