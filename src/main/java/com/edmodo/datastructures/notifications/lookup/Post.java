package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * A post that notifications refer to: its id, its text and the recipients it was sent to (null
 * when it names none).
 */
public class Post implements IDable, Parcelable {
    private final int mId;
    private final String mText;
    private final Recipient[] mRecipients;

    public static final Parcelable.Creator<Post> CREATOR = new Parcelable.Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    public Post(int id, String text, Recipient[] recipients) {
        mId = id;
        mText = text;
        mRecipients = recipients;
    }

    private Post(Parcel in) {
        mId = in.readInt();
        mText = in.readString();
        mRecipients = in.createTypedArray(Recipient.CREATOR);
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public Recipient[] getRecipients() {
        return mRecipients;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mText);
        out.writeTypedArray(mRecipients, flags);
    }
}
