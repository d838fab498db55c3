/*
 * Holds a user's totals, display names and avatar URL alongside the per-entry Grade list, and
 * writes and reads all of them through a Parcel. The grade list is nested with writeTypedList and
 * rebuilt with Grade.CREATOR. The Parcel constructor reads the fields in the order writeToParcel
 * writes them.
 */
package com.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An object which holds all the grade info for a single user.
 */
public class UserGrade implements Parcelable {
    private final int mUserId;
    private final int mGroupId;
    private final float mScoreSum;
    private final float mTotalSum;
    /**
     * A count of turned-in entries (see getTurnedInCount), not a flag.
     */
    private final int mTurnedIn;
    private final String mFinalGrade;
    private final String mAvatarUrl;
    private final String mFormalName;
    private final String mGivenName;
    private final String mSurname;

    /**
     * Starts empty. The constructor copies into it, so later changes to the caller's list do not
     * show here, and a null list leaves it empty.
     */
    private final List<Grade> mGrades = new ArrayList<>();

    public UserGrade(int userId,
            int groupId,
            float scoreSum,
            float totalSum,
            int turnedIn,
            String finalGrade,
            String avatarUrl,
            String formalName,
            String givenName,
            String surname,
            ArrayList<Grade> grades) {
        mUserId = userId;
        mGroupId = groupId;
        mScoreSum = scoreSum;
        mTotalSum = totalSum;
        mTurnedIn = turnedIn;

        mFinalGrade = finalGrade;
        mAvatarUrl = avatarUrl;

        mFormalName = formalName;
        mGivenName = givenName;
        mSurname = surname;

        if (grades != null) {
            mGrades.addAll(grades);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeInt(mGroupId);
        dest.writeFloat(mScoreSum);
        dest.writeFloat(mTotalSum);
        dest.writeInt(mTurnedIn);
        dest.writeString(mFinalGrade);
        dest.writeString(mAvatarUrl);
        dest.writeString(mFormalName);
        dest.writeString(mGivenName);
        dest.writeString(mSurname);

        // Writes the list size and then each Grade. readTypedList in the Parcel constructor fills
        // mGrades, which the field initializer has already created before the constructor body
        // runs.
        dest.writeTypedList(mGrades);
    }

    public static final Parcelable.Creator<UserGrade> CREATOR = new Parcelable.Creator<UserGrade>() {
        public UserGrade createFromParcel(Parcel in) {
            return new UserGrade(in);
        }

        public UserGrade[] newArray(int size) {
            return new UserGrade[size];
        }
    };

    public UserGrade(Parcel in) {
        mUserId = in.readInt();
        mGroupId = in.readInt();
        mScoreSum = in.readFloat();
        mTotalSum = in.readFloat();
        mTurnedIn = in.readInt();

        mFinalGrade = in.readString();
        mAvatarUrl = in.readString();

        mFormalName = in.readString();
        mGivenName = in.readString();
        mSurname = in.readString();

        // Grade.CREATOR turns each nested entry back into a Grade.
        in.readTypedList(mGrades, Grade.CREATOR);
    }

    public int getUserId() {
        return mUserId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public float getScoreSum() {
        return mScoreSum;
    }

    public float getTotalSum() {
        return mTotalSum;
    }

    public int getTurnedInCount() {
        return mTurnedIn;
    }

    public String getFinalGrade() {
        return mFinalGrade;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getFormalName() {
        return mFormalName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getSurname() {
        return mSurname;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes this
     * object.
     */
    public List<Grade> getGrades() {
        return mGrades;
    }
}
