/*
 * Pairs an assignment submission with its grade so both travel together in one Parcel. The grade
 * may be null, and isGraded then reports the pair as ungraded.
 */
package com.edmodo.androidlibrary.datastructure;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;

public class SubmissionAndGrade implements Parcelable {
    private final AssignmentSubmission mAssignmentSubmission;
    private final Grade mGrade;

    public SubmissionAndGrade(AssignmentSubmission assignmentSubmission, Grade grade) {
        mAssignmentSubmission = assignmentSubmission;
        mGrade = grade;
    }

    /**
     * Reads the two values in the order writeToParcel wrote them, so changing the order on either
     * side breaks unparcelling. A null written by writeParcelable is read back as null.
     */
    public SubmissionAndGrade(Parcel source) {
        mAssignmentSubmission = source.readParcelable(AssignmentSubmission.class.getClassLoader());
        mGrade = source.readParcelable(Grade.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mAssignmentSubmission, flags);
        dest.writeParcelable(mGrade, flags);
    }

    public AssignmentSubmission getAssignmentSubmission() {
        return mAssignmentSubmission;
    }

    public Grade getGrade() {
        return mGrade;
    }

    public boolean isGraded() {
        return mGrade != null;
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SubmissionAndGrade> CREATOR
            = new Parcelable.Creator<SubmissionAndGrade>() {
        @Override
        public SubmissionAndGrade createFromParcel(Parcel source) {
            return new SubmissionAndGrade(source);
        }

        @Override
        public SubmissionAndGrade[] newArray(int size) {
            return new SubmissionAndGrade[size];
        }
    };
}
