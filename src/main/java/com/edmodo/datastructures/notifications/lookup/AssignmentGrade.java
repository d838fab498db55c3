/*
 * An immutable grade record with an integer id, a score and a total, which can be passed between
 * Android components as a Parcelable. Score and total stay as strings exactly as given, with no
 * parsing or arithmetic. Lookup indexes these records by their id.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

public class AssignmentGrade implements IDable, Parcelable {
    private int mId;
    private String mScore;
    private String mTotal;

    public static final Creator<AssignmentGrade> CREATOR
            = new Creator <AssignmentGrade>() {
        public AssignmentGrade createFromParcel(Parcel in) {
            return new AssignmentGrade(in);
        }

        public AssignmentGrade[] newArray(int size) {
            return new AssignmentGrade[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel writes them: id, score, total. Changing one
     * order without the other would put the score into the total or shift the reads out of step.
     */
    private AssignmentGrade(Parcel in) {
        mId = in.readInt();
        mScore = in.readString();
        mTotal = in.readString();
    }

    public AssignmentGrade(int id, String score, String total) {
        mId = id;
        mScore = score;
        mTotal = total;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mScore);
        dest.writeString(mTotal);
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getScore() {
        return mScore;
    }

    public String getTotal() {
        return mTotal;
    }
}
