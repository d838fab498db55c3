/*
 * Holds a level code, a display name and a subject list for one filter option. It is parcelled as
 * two strings followed by a string list, and CREATOR rebuilds it in that same order.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FilterLevel implements Parcelable {

    public static final Creator<FilterLevel> CREATOR = new Creator<FilterLevel>() {

        public FilterLevel createFromParcel(Parcel in) {
            return new FilterLevel(in);
        }

        public FilterLevel[] newArray(int size) {
            return new FilterLevel[size];
        }
    };

    private final String mLevelCode;
    private final String mLevelName;
    private final List<String> mSubjects;

    public FilterLevel(String levelCode, String levelName, List<String> subjects) {
        mLevelCode = levelCode;
        mLevelName = levelName;
        mSubjects = subjects;
    }

    /**
     * createStringArrayList allocates a new list for the subjects, so a rebuilt object does not
     * share its list with the object that was written.
     */
    private FilterLevel(Parcel in) {
        mLevelCode = in.readString();
        mLevelName = in.readString();
        mSubjects = in.createStringArrayList();
    }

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
        out.writeStringList(mSubjects);
    }

    public String getLevelCode() {
        return mLevelCode;
    }

    public String getLevelName() {
        return mLevelName;
    }

    /**
     * Returns the stored list itself. A list passed to the constructor is kept by reference, so
     * changes made to it later show up here.
     */
    public List<String> getSubjects() {
        return mSubjects;
    }
}
