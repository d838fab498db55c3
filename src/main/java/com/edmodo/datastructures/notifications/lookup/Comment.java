package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * A comment that notifications refer to: its id and text.
 */
public class Comment implements IDable, Parcelable {
    private final int mId;
    private final String mText;

    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public Comment(int id, String text) {
        mId = id;
        mText = text;
    }

    private Comment(Parcel in) {
        mId = in.readInt();
        mText = in.readString();
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mText);
    }
}
