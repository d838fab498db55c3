package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the schools a subdomain sign-in may belong to: the school's id and name. The sign-in
 * asks the user to pick one when the subdomain holds several.
 */
public class SubdomainSchool implements Parcelable {

    private final int mSchoolId;
    private final String mSchoolName;

    public static final Parcelable.Creator<SubdomainSchool> CREATOR =
            new Parcelable.Creator<SubdomainSchool>() {
        @Override
        public SubdomainSchool createFromParcel(Parcel in) {
            return new SubdomainSchool(in);
        }

        @Override
        public SubdomainSchool[] newArray(int size) {
            return new SubdomainSchool[size];
        }
    };

    public SubdomainSchool(int schoolId, String schoolName) {
        mSchoolId = schoolId;
        mSchoolName = schoolName;
    }

    private SubdomainSchool(Parcel in) {
        mSchoolId = in.readInt();
        mSchoolName = in.readString();
    }

    public int getSchoolId() {
        return mSchoolId;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    /**
     * The school's name, as the school picker lists it.
     */
    @Override
    public String toString() {
        return mSchoolName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mSchoolId);
        out.writeString(mSchoolName);
    }
}
