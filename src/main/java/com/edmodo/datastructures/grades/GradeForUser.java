/*
 * Holds one user's summed score, summed total and final-grade string, and passes them through a
 * Parcel. The Parcel constructor reads an int, two floats and a String in the same order
 * writeToParcel writes them, so the two must change together.
 */
package com.edmodo.datastructures.grades;

import android.os.Parcel;
import android.os.Parcelable;

public class GradeForUser implements Parcelable {

    public static final Parcelable.Creator<GradeForUser> CREATOR =
            new Parcelable.Creator<GradeForUser>() {
                @Override
                public GradeForUser createFromParcel(Parcel in) {
                    return new GradeForUser(in);
                }

                @Override
                public GradeForUser[] newArray(int size) {
                    return new GradeForUser[size];
                }
            };


    private final int mUserId;
    /**
     * Float sums keep fractional points, so a score sum of 42.5 out of a total of 50 is held
     * exactly.
     */
    private final float mScoreSum;
    private final float mTotalSum;
    private final String mFinalGrade;

    public GradeForUser(int userId, float scoreSum, float totalSum, String finalGrade) {
        mUserId = userId;
        mScoreSum = scoreSum;
        mTotalSum = totalSum;
        mFinalGrade = finalGrade;
    }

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
