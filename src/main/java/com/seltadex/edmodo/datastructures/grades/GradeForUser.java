/*
 * Parcelable summary of one user's grades: summed scores, summed totals and a final grade string.
 * These are set once by a constructor and only read through getters. writeToParcel and the Parcel
 * constructor use the same order of int, float, float, string.
 */
package com.seltadex.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing grade for a user
 */
public class GradeForUser implements Parcelable {

    private final int mUserId;
    private final float mScoreSum;
    private final float mTotalSum;
    private final String mFinalGrade;

    public static final Creator<GradeForUser> CREATOR = new Creator<GradeForUser>() {
        @Override
        public GradeForUser createFromParcel(Parcel in) {
            return new GradeForUser(in);
        }

        @Override
        public GradeForUser[] newArray(int size) {
            return new GradeForUser[size];
        }
    };

    public GradeForUser(int userId, float scoreSum, float totalSum, String finalGrade){
        mUserId = userId;
        mScoreSum = scoreSum;
        mTotalSum = totalSum;
        mFinalGrade = finalGrade;
    }

    /**
     * Public, unlike the Parcel constructors of the other grade classes, so it can also be called
     * directly. It must read fields in the order writeToParcel writes them.
     */
    public GradeForUser(Parcel in){
        mUserId = in.readInt();
        mScoreSum = in.readFloat();
        mTotalSum = in.readFloat();
        mFinalGrade = in.readString();
    }

    public int getUserId() {
        return mUserId;
    }

    public float getScoreSum() {
        return mScoreSum;
    }

    public float getTotalSum() {
        return mTotalSum;
    }

    public String getFinalGrade() {
        return mFinalGrade;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeFloat(mScoreSum);
        dest.writeFloat(mTotalSum);
        dest.writeString(mFinalGrade);
    }
}
