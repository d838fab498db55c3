package com.edmodo.datastructures.communities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user the current user is connected with who follows a community: the user's id, name and
 * avatar thumbnail.
 */
public class Follower implements Parcelable {

    private final int mUserId;
    private final String mName;
    private final String mThumbnailPath;

    public static final Parcelable.Creator<Follower> CREATOR = new Parcelable.Creator<Follower>() {
        @Override
        public Follower createFromParcel(Parcel in) {
            return new Follower(in);
        }

        @Override
        public Follower[] newArray(int size) {
            return new Follower[size];
        }
    };

    public Follower(int userId, String name, String thumbnailPath) {
        mUserId = userId;
        mName = name;
        mThumbnailPath = thumbnailPath;
    }

    private Follower(Parcel in) {
        mUserId = in.readInt();
        mName = in.readString();
        mThumbnailPath = in.readString();
    }

    public int getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mUserId);
        out.writeString(mName);
        out.writeString(mThumbnailPath);
    }
}
