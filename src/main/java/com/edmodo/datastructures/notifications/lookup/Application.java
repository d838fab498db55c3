package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

/**
 * An application that notifications refer to: its id, name and large icon (null when it has
 * none).
 */
public class Application implements IDable, Parcelable {
    private final int mId;
    private final String mName;
    private final String mLargeIconPath;

    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };

    public Application(int id, String name, String largeIconPath) {
        mId = id;
        mName = name;
        mLargeIconPath = largeIconPath;
    }

    private Application(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mLargeIconPath = in.readString();
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getLargeIconPath() {
        return mLargeIconPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mLargeIconPath);
    }
}
