/*
 * Parcelable record of a student's progress in one group: the id, the name, a percentage kept as
 * preformatted text, and a badge count. The private Parcel constructor is reached through CREATOR
 * and reads the four fields in the exact order writeToParcel writes them.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GroupProgress  - A data structure for the student progress for a group
 */

public class GroupProgress implements Parcelable {

    private int mGroupId;
    private String mGroupName;
    /**
     * This is kept as a String, so its formatting is whatever the caller supplied, and nothing
     * here parses it as a number.
     */
    private String mPercentString;
    private int mNumBadges;

    public GroupProgress(int groupId, String groupName, String percentString, int numBadges) {
        mGroupId = groupId;
        mGroupName = groupName;
        mPercentString = percentString;
        mNumBadges = numBadges;
    }

    /**
     * The order int, string, string, int must mirror writeToParcel. Reordering either side
     * corrupts every field after the change.
     */
    private GroupProgress(Parcel in) {
        mGroupId = in.readInt();
        mGroupName = in.readString();
        mPercentString = in.readString();
        mNumBadges = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGroupId);
        dest.writeString(mGroupName);
        dest.writeString(mPercentString);
        dest.writeInt(mNumBadges);
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getPercentString() {
        return mPercentString;
    }

    public int getNumBadges() {
        return mNumBadges;
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling, and it
     * delegates to the private Parcel constructor.
     */
    public static final Creator<GroupProgress> CREATOR = new Creator<GroupProgress>() {
        @Override
        public GroupProgress createFromParcel(Parcel source) {
            return new GroupProgress(source);
        }

        @Override
        public GroupProgress[] newArray(int size) {
            return new GroupProgress[size];
        }
    };
}
