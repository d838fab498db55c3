/*
 * Holds an access token, a refresh token and an expiry date as an immutable value that can be
 * passed between Android components in a Parcel. The Parcel constructor reads the three fields
 * back in the same order that writeToParcel writes them, with the date carried as a Serializable.
 */
package com.edmodo.datastructures.snapshot;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.edmodo.app.util.DateUtil;

import java.util.Date;

public class OAuthToken implements Parcelable {

    public static final Parcelable.Creator<OAuthToken> CREATOR =
            new Parcelable.Creator<OAuthToken>() {

        @Override
        public OAuthToken createFromParcel(Parcel in) {
            return new OAuthToken(in);
        }

        @Override
        public OAuthToken[] newArray(int size) {
            return new OAuthToken[size];
        }
    };

    private final String mAccessToken;
    private final String mRefreshToken;
    private final Date mExpirationDate;

    public OAuthToken(String accessToken, String refreshToken, Date expirationDate) {
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;
        mExpirationDate = expirationDate;
    }

    private OAuthToken(Parcel in) {
        mAccessToken = in.readString();
        mRefreshToken = in.readString();
        mExpirationDate = (Date) in.readSerializable();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }
    
    public Date getExpirationDate() {
    	return mExpirationDate;
    }

    /**
     * True only when the access token is non-empty, an expiry date is present and DateUtil does
     * not report that date as before now. The refresh token plays no part, so an expired token
     * counts as invalid even when a refresh token is held.
     */
    public boolean hasValidAccessToken() {
        return !TextUtils.isEmpty(mAccessToken) && mExpirationDate != null
                && !DateUtil.isBeforeCurrentDate(mExpirationDate);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAccessToken);
        dest.writeString(mRefreshToken);
        dest.writeSerializable(mExpirationDate);
    }
}
