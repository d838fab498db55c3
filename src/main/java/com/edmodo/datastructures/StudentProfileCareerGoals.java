/*
 * Holds a career goal's id, title, description and image path, exposes the id through IDable, and
 * sends all four through a Parcel as one int followed by three strings.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentProfileCareerGoals implements Parcelable, IDable {

    private int mId;
    private String mTitle;
    private String mDescription;
    private String mImagePath;

    /**
     * Private, so instances come only from the public constructor or CREATOR; delegates to
     * readFromParcel, which must read id, title, description and image path in the order
     * writeToParcel writes them.
     */
    private StudentProfileCareerGoals(Parcel in) {
        readFromParcel(in);
    }

    public StudentProfileCareerGoals(int id, String title, String description, String imagePath) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mImagePath = imagePath;
    }

    /**
     * Implements the IDable contract with the id given at construction or read from the Parcel.
     */
    @Override
    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImagePath() {
        return mImagePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mImagePath);
    }

    public static final Creator<StudentProfileCareerGoals> CREATOR
    = new Creator<StudentProfileCareerGoals>() {
        @Override
        public StudentProfileCareerGoals createFromParcel(Parcel in) {
            return new StudentProfileCareerGoals(in);
        }

        @Override
        public StudentProfileCareerGoals[] newArray(int size) {
            return new StudentProfileCareerGoals[size];
        }
    };

    /**
     * Strings in a Parcel carry no names, so reordering these reads without the same change in
     * writeToParcel would silently put the description into the title field.
     */
    private void readFromParcel(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mDescription = in.readString();
        mImagePath = in.readString();
    }
}
