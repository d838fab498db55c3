package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A student in a Snapshot report: the student's id, name and avatar, and how the student did on
 * each standard of one grade level (passing, borderline, failing or incomplete).
 */
public class Student implements Parcelable {

    /** By last name, then first name, ignoring case; a missing name sorts first. */
    public static final Comparator<Student> NAME_COMPARATOR = new Comparator<Student>() {
        @Override
        public int compare(Student lhs, Student rhs) {
            int result = compareNames(lhs.getLastName(), rhs.getLastName());
            return result != 0 ? result : compareNames(lhs.getFirstName(), rhs.getFirstName());
        }
    };

    /**
     * By the share of standards passed, lowest first; ties by the share incomplete, then the share
     * failed. When either student has no standards, by the number of standards.
     */
    public static final Comparator<Student> PERFORMANCE_COMPARATOR = new Comparator<Student>() {
        @Override
        public int compare(Student lhs, Student rhs) {
            int lhsTotal = lhs.getTotalCount();
            int rhsTotal = rhs.getTotalCount();
            if (lhsTotal == 0 || rhsTotal == 0) {
                return Integer.compare(lhsTotal, rhsTotal);
            }
            int result = Double.compare((double) lhs.getPassingCount() / lhsTotal,
                    (double) rhs.getPassingCount() / rhsTotal);
            if (result == 0) {
                result = Double.compare((double) lhs.getIncompleteCount() / lhsTotal,
                        (double) rhs.getIncompleteCount() / rhsTotal);
            }
            if (result == 0) {
                result = Double.compare((double) lhs.getFailingCount() / lhsTotal,
                        (double) rhs.getFailingCount() / rhsTotal);
            }
            return result;
        }
    };

    public static final Parcelable.Creator<Student> CREATOR = new Parcelable.Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    private final int mId;
    private final String mFirstName;
    private final String mLastName;
    private final String mAvatarUrl;
    private final List<Performance> mPerformances;

    public Student(int id, String firstName, String lastName, String avatarUrl,
            List<Performance> performances) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mAvatarUrl = avatarUrl;
        mPerformances = performances;
    }

    private Student(Parcel in) {
        mId = in.readInt();
        mFirstName = in.readString();
        mLastName = in.readString();
        mAvatarUrl = in.readString();
        mPerformances = new ArrayList<>();
        in.readTypedList(mPerformances, Performance.CREATOR);
    }

    public int getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getFullName() {
        return mFirstName + " " + mLastName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    /**
     * How the student did on each standard of the report's grade level.
     */
    public List<Performance> getPerformanceList() {
        return mPerformances;
    }

    public int getPassingCount() {
        int count = 0;
        for (Performance performance : mPerformances) {
            if (performance.isPassing()) {
                count++;
            }
        }
        return count;
    }

    public int getBorderlineCount() {
        int count = 0;
        for (Performance performance : mPerformances) {
            if (performance.isBorderline()) {
                count++;
            }
        }
        return count;
    }

    public int getFailingCount() {
        int count = 0;
        for (Performance performance : mPerformances) {
            if (performance.isFailing()) {
                count++;
            }
        }
        return count;
    }

    public int getIncompleteCount() {
        int count = 0;
        for (Performance performance : mPerformances) {
            if (performance.isIncomplete()) {
                count++;
            }
        }
        return count;
    }

    public int getTotalCount() {
        return getPassingCount() + getBorderlineCount() + getFailingCount() + getIncompleteCount();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mFirstName);
        out.writeString(mLastName);
        out.writeString(mAvatarUrl);
        out.writeTypedList(mPerformances);
    }

    private static int compareNames(String lhs, String rhs) {
        if (lhs == null || rhs == null) {
            return lhs == null ? (rhs == null ? 0 : -1) : 1;
        }
        return lhs.toLowerCase(Locale.getDefault()).compareTo(rhs.toLowerCase(Locale.getDefault()));
    }
}
