/*
 * Holds a token and a device id as an immutable pair that can pass through an Android Parcel. The
 * public constructor builds it directly. writeToParcel writes the two strings, and CREATOR
 * rebuilds the pair through the private constructor, which reads them back.
 */
package com.edmodo.androidlibrary.datastructure.notifications;

import android.os.Parcel;
import android.os.Parcelable;

public class FcmRegistration implements Parcelable {

    public static final Creator<FcmRegistration> CREATOR = new Creator<FcmRegistration> () {
        @Override
        public FcmRegistration createFromParcel(final Parcel source) {
            return new FcmRegistration(source);
        }

        @Override
        public FcmRegistration[] newArray(final int size) {
            return new FcmRegistration[size];
        }
    };
    private final String mToken;
    private final String mDeviceId;

    public FcmRegistration(final String token, final String deviceId) {
        mToken = token;
        mDeviceId = deviceId;
    }

    /**
     * Reads the token first and the device id second, the order writeToParcel writes them;
     * changing the order on either side would swap the two values.
     */
    private FcmRegistration(final Parcel source) {
        mToken = source.readString();
        mDeviceId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mToken);
        dest.writeString(mDeviceId);
    }

    public String getToken() {
        return mToken;
    }
}
