/*
 * Summary counts for one focus view, together with its list of Opportunity entries, parcelled as
 * five ints followed by a typed list. The derived methods work from the meets, not-meets and
 * incomplete counts. The two student-standard counts are returned as stored.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Focus implements Parcelable {

    public static final Creator<Focus> CREATOR = new Creator<Focus>() {

        @Override
        public Focus createFromParcel(Parcel in) {
            return new Focus(in);
        }

        @Override
        public Focus[] newArray(int size) {
            return new Focus[size];
        }
    };

    private final int mMeetsCount;
    private final int mNotMeetsCount;
    private final int mIncomplete;
    private final int mTotalStudentStandardsCount;
    private final int mAssessedStudentStandardsCount;
    private final List<Opportunity> mOpportunities;

    public Focus(int meetsCount, int notMeetsCount, int incomplete, int totalStudentStandardsCount,
                 int assessedStudentStandardsCount, List<Opportunity> opportunities) {

        mMeetsCount = meetsCount;
        mNotMeetsCount = notMeetsCount;
        mIncomplete = incomplete;
        mTotalStudentStandardsCount = totalStudentStandardsCount;
        mAssessedStudentStandardsCount = assessedStudentStandardsCount;
        mOpportunities = opportunities;
    }

    /**
     * The read order must match writeToParcel. The opportunities are rebuilt through
     * Opportunity.CREATOR, so the read and write order inside that class must also agree.
     */
    private Focus(Parcel in) {
        mMeetsCount = in.readInt();
        mNotMeetsCount = in.readInt();
        mIncomplete = in.readInt();
        mTotalStudentStandardsCount = in.readInt();
        mAssessedStudentStandardsCount = in.readInt();
        mOpportunities = in.createTypedArrayList(Opportunity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mMeetsCount);
        out.writeInt(mNotMeetsCount);
        out.writeInt(mIncomplete);
        out.writeInt(mTotalStudentStandardsCount);
        out.writeInt(mAssessedStudentStandardsCount);
        out.writeTypedList(mOpportunities);
    }

    /**
     * Ignores the incomplete count. With meets 0, not-meets 0 and incomplete 4, this returns true
     * even though getTotalStudentsCount gives 4.
     */
    public boolean isEmpty() {
        return (mMeetsCount + mNotMeetsCount) == 0;
    }

    public int getMeetsCount() {
        return mMeetsCount;
    }

    public int getNotMeetsCount() {
        return mNotMeetsCount;
    }

    /**
     * Adds the three stored counts instead of returning a stored total. Meets 3, not-meets 2 and
     * incomplete 1 give 6, whatever mTotalStudentStandardsCount holds.
     */
    public int getTotalStudentsCount() {
        return mMeetsCount + mNotMeetsCount + mIncomplete;
    }

    public int getAssessedStudentStandardsCount() {
        return mAssessedStudentStandardsCount;
    }

    public int getTotalStudentStandardsCount() {
        return mTotalStudentStandardsCount;
    }

    public List<Opportunity> getOpportunities() {
        return mOpportunities;
    }
}
