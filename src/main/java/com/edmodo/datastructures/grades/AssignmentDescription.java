/*
 * Immutable summary of an assignment that can be passed between Android components in a Parcel.
 * Dates and the default total are kept as the strings given, with no parsing, and the integer type
 * decides isAssignment. Every field is final and set once, either by the public constructor or by
 * the private Parcel constructor that only CREATOR calls.
 */
package com.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lightweight assignment object.
 */
public class AssignmentDescription implements Parcelable {

    private final int mId;
    private final String mTitle;
    private final int mPostId;
    private final int mGroupId;
    private final String mDescription;
    private final String mDueDate;
    private final String mDefaultTotal;
    private final String mCreationDate;
    private final int mType;
    private final int mTurnedIn;

    /**
     * Reads the ten fields in the same order writeToParcel writes them: id, title, post id, group
     * id, description, due date, default total, creation date, type and turned-in value. Changing
     * one side without the other puts values in the wrong fields.
     */
    private AssignmentDescription(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mPostId = in.readInt();
        mGroupId = in.readInt();
        mDescription = in.readString();
        mDueDate = in.readString();
        mDefaultTotal = in.readString();
        mCreationDate = in.readString();
        mType = in.readInt();
        mTurnedIn = in.readInt();
    }

    /** Constructs an AssignmentDescription with the given parameters. */
    public AssignmentDescription(int id, String title, int postId, int groupId, String description,
            String dueDate, String defaultTotal, String creationDate, int type, int turnedIn) {
        mId = id;
        mTitle = title;
        mPostId = postId;
        mGroupId = groupId;
        mDescription = description;
        mDueDate = dueDate;
        mDefaultTotal = defaultTotal;
        mCreationDate = creationDate;
        mType = type;
        mTurnedIn = turnedIn;
    }

    /**
     * Only a type of 0 counts as an assignment; for example, a type of 0 returns true and a type
     * of 1 returns false.
     */
    public boolean isAssignment() {
        return mType == 0;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getPostId() {
        return mPostId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getDueDate() {
        return mDueDate;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    public String getCreationDate() {
        return mCreationDate;
    }

    public int getType() {
        return mType;
    }

    public int getTurnedIn() {
        return mTurnedIn;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeInt(mPostId);
        dest.writeInt(mGroupId);
        dest.writeString(mDescription);
        dest.writeString(mDueDate);
        dest.writeString(mDefaultTotal);
        dest.writeString(mCreationDate);
        dest.writeInt(mType);
        dest.writeInt(mTurnedIn);
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<AssignmentDescription> CREATOR =
            new Parcelable.Creator<AssignmentDescription>() {

        public AssignmentDescription createFromParcel(Parcel in) {
            return new AssignmentDescription(in);
        }

        public AssignmentDescription[] newArray(int size) {
            return new AssignmentDescription[size];
        }
    };
}
