package com.edmodo.datastructures.snapshot.maker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A grade level a Snapshot can be made for, by its code (such as "K" or "3"), which is also what
 * a list of levels shows.
 */
public class Level implements Parcelable {

    public static final Parcelable.Creator<Level> CREATOR = new Parcelable.Creator<Level>() {
        @Override
        public Level createFromParcel(Parcel in) {
            return new Level(in.readString());
        }

        @Override
        public Level[] newArray(int size) {
            return new Level[size];
        }
    };

    private final String mCode;

    public Level(String code) {
        mCode = code;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return mCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mCode);
    }
}
