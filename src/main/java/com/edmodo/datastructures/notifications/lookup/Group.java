package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * A group that notifications refer to: its id and title.
 */
public class Group implements IDable, Parcelable {
    private final int mId;
    private final String mTitle;

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public Group(int id, String title) {
        mId = id;
        mTitle = title;
    }

    private Group(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mTitle);
    }
}
