/*
 * Parcelable pair of a notification notation and its display label. The private Parcel constructor
 * delegates to readFromParcel, which reads the notation and then the label, matching the order
 * writeToParcel writes them.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This Class represents data model for Notification notion and its labels
 */
public class NotificationSubType implements Parcelable {

    private String mNotation;

    private String mLabel;

 // Private Constructor for Parcelable
    private NotificationSubType(Parcel in) {
        readFromParcel(in);
    }


    /**
     * The notion argument is stored as mNotation and is returned by getNotation.
     */
    public NotificationSubType(String notion, String label) {
        mNotation = notion;
        mLabel = label;
    }

    public String getNotation() {
        return mNotation;
    }

    public String getLabel() {
        return mLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The notation is written before the label, and readFromParcel must read them in this same
        // order.
        dest.writeString(mNotation);
        dest.writeString(mLabel);
    }

    private void readFromParcel(Parcel in) {
        mNotation = in.readString();
        mLabel = in.readString();
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling.
     */
    public static final Creator<NotificationSubType> CREATOR = new Creator<NotificationSubType>() {
        @Override
        public NotificationSubType createFromParcel(Parcel in) {
            return new NotificationSubType(in);
        }

        @Override
        public NotificationSubType[] newArray(int size) {
            return new NotificationSubType[size];
        }
    };

}
