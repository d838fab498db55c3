/*
 * Holds an access token and refresh token pair and passes it through a Parcel as two strings.
 * writeToParcel writes the access token and then the refresh token, and the private Parcel
 * constructor reads them in that order. Changing the order on one side only would swap the two
 * tokens.
 */
package com.edmodo.datastructures.auth;

import android.os.Parcel;
import android.os.Parcelable;

public class OneDriveAuthResponse implements Parcelable {

    private final String mAccessToken;
    private final String mRefreshToken;

    /**
     * Parcel needs CREATOR to rebuild instances; newArray only allocates.
     */
    public static final Parcelable.Creator<OneDriveAuthResponse> CREATOR =
            new Parcelable.Creator<OneDriveAuthResponse>() {
            public OneDriveAuthResponse createFromParcel(Parcel in) {
                return new OneDriveAuthResponse(in);
            }

            public OneDriveAuthResponse[] newArray(int size) {
                return new OneDriveAuthResponse[size];
            }
    };

    public OneDriveAuthResponse(String accessToken, String refreshToken) {
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mAccessToken);
        out.writeString(mRefreshToken);
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    private OneDriveAuthResponse(Parcel in) {
        mAccessToken = in.readString();
        mRefreshToken = in.readString();
    }
}
