/*
 * Immutable tally of student counts for one standard, passed between Android components in a
 * Parcel. writeToParcel writes the six ints in one fixed order and the Parcel constructor reads
 * them back in that order. Standard holds one of these, and its comparator ranks standards by
 * getMeetsCount over getTotalCount.
 */
package com.edmodo.datastructures.snapshot.maker;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

public class StandardPerformance implements IDable, Parcelable {

    public static final Creator<StandardPerformance> CREATOR = new Creator<StandardPerformance>() {

        @Override
        public StandardPerformance createFromParcel(Parcel in) {
            return new StandardPerformance(in);
        }

        @Override
        public StandardPerformance[] newArray(int size) {
            return new StandardPerformance[size];
        }
    };

    private final int mTotalStudents;
    private final int mStandardId;
    private final int mNumAssessed;
    private final int mNumBorderLine;
    private final int mNumFailing;
    private final int mNumProficient;

    public StandardPerformance(int totalStudents, int standardId, int numAssessed, int numBorderLine,
                               int numFailing, int numProficient) {

        mTotalStudents = totalStudents;
        mStandardId = standardId;
        mNumAssessed = numAssessed;
        mNumBorderLine = numBorderLine;
        mNumFailing = numFailing;
        mNumProficient = numProficient;
    }

    /**
     * Must read the six ints in the order writeToParcel writes them, because a Parcel carries no
     * field names. A mismatch would shift every count into the wrong field without any error.
     */
    public StandardPerformance(Parcel in) {
        mTotalStudents = in.readInt();
        mStandardId = in.readInt();
        mNumAssessed = in.readInt();
        mNumBorderLine = in.readInt();
        mNumFailing = in.readInt();
        mNumProficient = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mTotalStudents);
        out.writeInt(mStandardId);
        out.writeInt(mNumAssessed);
        out.writeInt(mNumBorderLine);
        out.writeInt(mNumFailing);
        out.writeInt(mNumProficient);
    }

    /**
     * The id exposed through IDable is the standard id, not a separate id for this record.
     */
    @Override
    public int getId() {
        return mStandardId;
    }

    public int getTotalCount() {
        return mTotalStudents;
    }

    /**
     * The getter names differ from the field names: meets returns the proficient count, and behind
     * below returns the failing count.
     */
    public int getMeetsCount() {
        return mNumProficient;
    }

    public int getBorderlineCount() {
        return mNumBorderLine;
    }

    public int getBehindCount() {
        return mNumFailing;
    }
}
