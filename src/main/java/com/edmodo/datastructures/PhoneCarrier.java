package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A mobile phone carrier that notifications can be sent through by SMS: the server's id for it
 * and its name.
 */
public class PhoneCarrier implements Parcelable {

    private final int mId;
    private final String mName;

    public static final Parcelable.Creator<PhoneCarrier> CREATOR =
            new Parcelable.Creator<PhoneCarrier>() {
        @Override
        public PhoneCarrier createFromParcel(Parcel in) {
            return new PhoneCarrier(in);
        }

        @Override
        public PhoneCarrier[] newArray(int size) {
            return new PhoneCarrier[size];
        }
    };

    public PhoneCarrier(int id, String name) {
        mId = id;
        mName = name;
    }

    private PhoneCarrier(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * The name, as a list of carriers shows it.
     */
    @Override
    public String toString() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mName);
    }
}
