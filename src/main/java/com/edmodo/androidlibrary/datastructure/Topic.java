package com.edmodo.androidlibrary.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.recipients.BaseRecipient;

/**
 * A topic (hashtag) as a message recipient, in the older form of the recipients (as User, Group
 * and Community of this package): its id and name; recipient type 3.
 */
public class Topic extends BaseRecipient implements LongIdentifiable {

    public static final Parcelable.Creator<Topic> CREATOR = new Parcelable.Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    private final long mId;
    private final String mName;

    public Topic(long id, String name) {
        super(3);
        mId = id;
        mName = name;
    }

    private Topic(Parcel source) {
        super(source);
        mId = source.readLong();
        mName = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(mId);
        dest.writeString(mName);
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }
}
