/*
 * One standard with its code, category and description, plus its students sorted into four
 * buckets: meets, borderline, behind and incomplete. It is parcelled as an int, three strings and
 * four typed lists of the nested Student type, and Focus holds a list of these objects. Callers
 * read each bucket directly, or ask for the combined size of the borderline and behind buckets.
 */
package com.edmodo.datastructures.snapshot.reports;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Children: {@link Opportunity.Student}
 */
public class Opportunity implements Parcelable {

    public static final Parcelable.Creator<Opportunity> CREATOR = new Parcelable.Creator<Opportunity>() {

        @Override
        public Opportunity createFromParcel(Parcel in) {
            return new Opportunity(in);
        }

        @Override
        public Opportunity[] newArray(int size) {
            return new Opportunity[size];
        }
    };

    private final int mStandardId;
    private final String mStandardShortCode;
    private final String mCategory;
    private final String mStandardDesc;
    /**
     * Each bucket is a separate list, and the code here does not check that a student appears in
     * only one of them.
     */
    private final List<Student> mMeetsStudents;
    private final List<Student> mBorderlineStudents;
    private final List<Student> mBehindStudents;
    private final List<Student> mIncompleteStudents;

    public Opportunity(int standardId, String standardShortCode, String category, String standardDesc, List<Student> meetsStudents, List<Student> borderlineStudents, List<Student> behindStudents, List<Student> incompleteStudents) {
        mStandardId = standardId;
        mStandardShortCode = standardShortCode;
        mCategory = category;
        mStandardDesc = standardDesc;
        mMeetsStudents = meetsStudents;
        mBorderlineStudents = borderlineStudents;
        mBehindStudents = behindStudents;
        mIncompleteStudents = incompleteStudents;
    }

    /**
     * Reads the four lists back in the same bucket order writeToParcel used. Swapping two reads
     * would move students into the wrong bucket without any error.
     */
    public Opportunity(Parcel in) {
        mStandardId = in.readInt();
        mStandardShortCode = in.readString();
        mCategory = in.readString();
        mStandardDesc = in.readString();
        mMeetsStudents = in.createTypedArrayList(Opportunity.Student.CREATOR);
        mBorderlineStudents = in.createTypedArrayList(Opportunity.Student.CREATOR);
        mBehindStudents = in.createTypedArrayList(Opportunity.Student.CREATOR);
        mIncompleteStudents = in.createTypedArrayList(Opportunity.Student.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mStandardId);
        out.writeString(mStandardShortCode);
        out.writeString(mCategory);
        out.writeString(mStandardDesc);
        out.writeTypedList(mMeetsStudents);
        out.writeTypedList(mBorderlineStudents);
        out.writeTypedList(mBehindStudents);
        out.writeTypedList(mIncompleteStudents);
    }

    public int getStandardId() {
        return mStandardId;
    }

    public String getShortCode() {
        return mStandardShortCode;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getDescription() {
        return mStandardDesc;
    }

    /**
     * Counts borderline plus behind and leaves out meets and incomplete. With 2 borderline and 3
     * behind students it returns 5. Both lists must be non-null when this is called.
     */
    public int getBorderlineBehindCount() {
        return mBorderlineStudents.size() + mBehindStudents.size();
    }

    /**
     * The bucket getters return the stored lists themselves, so any edit a caller makes changes
     * this object.
     */
    public List<Opportunity.Student> getMeetsStudents() {
        return mMeetsStudents;
    }

    public List<Opportunity.Student> getBorderlineStudents() {
        return mBorderlineStudents;
    }

    public List<Opportunity.Student> getBehindStudents() {
        return mBehindStudents;
    }

    public List<Opportunity.Student> getIncompleteStudents() {
        return mIncompleteStudents;
    }

    /**
     * Minimal student record held in the buckets above, parcelled as the id, then the first name,
     * last name and avatar URL in that order.
     */
    public static class Student implements Parcelable {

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

        public Student(int id, String firstName, String lastName, String avatarUrl) {
            mId = id;
            mFirstName = firstName;
            mLastName = lastName;
            mAvatarUrl = avatarUrl;
        }

        /**
         * Reads in the order writeToParcel writes. The two name strings sit next to each other, so
         * swapping them would exchange first and last name unnoticed.
         */
        public Student(Parcel in) {
            mId = in.readInt();
            mFirstName = in.readString();
            mLastName = in.readString();
            mAvatarUrl = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mId);
            dest.writeString(mFirstName);
            dest.writeString(mLastName);
            dest.writeString(mAvatarUrl);
        }

        public int getId() {
            return mId;
        }

        /**
         * Joins the first and last name with a single space. Java string concatenation turns a
         * null part into the text null.
         */
        public String getFullName() {
            return mFirstName + " " + mLastName;
        }

        public String getAvatarUrl() {
            return mAvatarUrl;
        }
    }
}
