/*
 * Holds a learning style's id, style name, description and image path and sends them through a
 * Parcel as one int followed by three strings. StudentProfile stores it with writeParcelable and
 * restores it with readParcelable.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentProfileLearningStyle implements Parcelable {

    private int mId;
    private String mStyle;
    private String mDescription;
    private String mImagePath;

    /**
     * Private, so instances come only from the public constructor or CREATOR; readFromParcel must
     * mirror the field order of writeToParcel.
     */
    private StudentProfileLearningStyle(Parcel in) {
        readFromParcel(in);
    }

    public StudentProfileLearningStyle(int id, String style, String description, String imagePath) {
        mId = id;
        mStyle = style;
        mDescription = description;
        mImagePath = imagePath;
    }

    public int getId() {
        return mId;
    }

    public String getStyle() {
        return mStyle;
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
        dest.writeString(mStyle);
        dest.writeString(mDescription);
        dest.writeString(mImagePath);
    }

    public static final Creator<StudentProfileLearningStyle> CREATOR
    = new Creator<StudentProfileLearningStyle>() {
        @Override
        public StudentProfileLearningStyle createFromParcel(Parcel in) {
            return new StudentProfileLearningStyle(in);
        }

        @Override
        public StudentProfileLearningStyle[] newArray(int size) {
            return new StudentProfileLearningStyle[size];
        }
    };

    /**
     * Strings in a Parcel carry no names, so reordering these reads without the same change in
     * writeToParcel would silently put the description into the style field.
     */
    private void readFromParcel(Parcel in) {
        mId = in.readInt();
        mStyle = in.readString();
        mDescription = in.readString();
    	mImagePath = in.readString();
    }
}
