/*
 * Immutable pair of a level code and a display name that can be passed between Android components
 * in a Parcel. CREATOR rebuilds it by reading the two strings back in the order writeToParcel
 * wrote them.
 */
package com.edmodo.datastructures.snapshot.maker;

import android.os.Parcel;
import android.os.Parcelable;

public final class GradeLevel implements Parcelable {

    public static final Creator<GradeLevel> CREATOR = new Creator<GradeLevel>() {

        @Override
        public GradeLevel createFromParcel(Parcel in) {
            return new GradeLevel(in);
        }

        @Override
        public GradeLevel[] newArray(int size) {
            return new GradeLevel[size];
        }
    };

    private final String mLevelCode;
    private final String mLevelName;

    public GradeLevel(String levelCode, String levelName) {
        mLevelCode = levelCode;
        mLevelName = levelName;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Swapping either side would
     * silently exchange the code and the name.
     */
    private GradeLevel(Parcel in) {
        mLevelCode = in.readString();
        mLevelName = in.readString();
    }

    /**
     * Returns only the name, so anything that renders the object through toString shows the name
     * and not the code.
     */
    @Override
    public String toString() {
        return mLevelName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mLevelCode);
        out.writeString(mLevelName);
    }

    public String getLevelCode() {
        return mLevelCode;
    }

    public String getLevelName() {
        return mLevelName;
    }
}
