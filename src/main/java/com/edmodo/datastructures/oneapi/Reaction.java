package com.edmodo.datastructures.oneapi;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.User;

/**
 * A user's reaction to a post (such as a like): its id and address on the server, the kind of
 * reaction and the user who reacted.
 */
public class Reaction implements Parcelable {

    private final String mId;
    private final String mUrl;
    private final String mReaction;
    private final User mCreator;

    public static final Parcelable.Creator<Reaction> CREATOR = new Parcelable.Creator<Reaction>() {
        @Override
        public Reaction createFromParcel(Parcel in) {
            return new Reaction(in);
        }

        @Override
        public Reaction[] newArray(int size) {
            return new Reaction[size];
        }
    };

    public Reaction(String id, String url, String reaction, User creator) {
        mId = id;
        mUrl = url;
        mReaction = reaction;
        mCreator = creator;
    }

    private Reaction(Parcel in) {
        mId = in.readString();
        mUrl = in.readString();
        mReaction = in.readString();
        mCreator = in.readParcelable(User.class.getClassLoader());
    }

    public String getId() {
        return mId;
    }

    /**
     * The reaction's id (the same as {@link #getId()}), as a post records the current user's
     * reaction.
     */
    public String getReactionId() {
        return mId;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getReaction() {
        return mReaction;
    }

    public User getCreator() {
        return mCreator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mUrl);
        out.writeString(mReaction);
        out.writeParcelable(mCreator, flags);
    }
}
