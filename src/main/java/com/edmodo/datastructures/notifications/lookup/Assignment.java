package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

import java.util.Date;

/**
 * An assignment that notifications refer to: its id, title, description, due date and default
 * total (null when it has none).
 */
public class Assignment implements IDable, Parcelable {
    private final int mId;
    private final String mTitle;
    private final String mDescription;
    private final Date mDueDate;
    private final String mDefaultTotal;

    public static final Parcelable.Creator<Assignment> CREATOR = new Parcelable.Creator<Assignment>() {
        @Override
        public Assignment createFromParcel(Parcel in) {
            return new Assignment(in);
        }

        @Override
        public Assignment[] newArray(int size) {
            return new Assignment[size];
        }
    };

    public Assignment(int id, String title, String description, Date dueDate, String defaultTotal) {
        mId = id;
        mTitle = title;
        mDescription = description;
        mDueDate = dueDate;
        mDefaultTotal = defaultTotal;
    }

    private Assignment(Parcel in) {
        mId = in.readInt();
        mTitle = in.readString();
        mDescription = in.readString();
        mDueDate = (Date) in.readSerializable();
        mDefaultTotal = in.readString();
    }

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

    public Date getDueDate() {
        return mDueDate;
    }

    public String getDefaultTotal() {
        return mDefaultTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mTitle);
        out.writeString(mDescription);
        out.writeSerializable(mDueDate);
        out.writeString(mDefaultTotal);
    }
}
