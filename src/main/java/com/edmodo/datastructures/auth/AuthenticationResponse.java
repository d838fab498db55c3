/*
 * Carries the outcome of a sign-in: the user, a token, a subdomain and one of three statuses. The
 * object is Parcelable. The status is written as its enum ordinal and read back by indexing
 * AuthStatus.values(), so reordering or inserting constants in AuthStatus changes what an already
 * parcelled value means.
 */
package com.edmodo.datastructures.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.User;

public class AuthenticationResponse implements Parcelable {
    public enum AuthStatus {
        SIGNED_IN,
        PENDING,
        FAILED
    }

    private final User mUser;
    private final AuthStatus mStatus;
    private final String mToken;
    private final String mSubdomain;

    public static final Parcelable.Creator<AuthenticationResponse> CREATOR =
            new Parcelable.Creator<AuthenticationResponse>() {
        public AuthenticationResponse createFromParcel(Parcel in) {
            return new AuthenticationResponse(in);
        }

        public AuthenticationResponse[] newArray(int size) {
            return new AuthenticationResponse[size];
        }
        };

    public AuthenticationResponse(User user, String token, String subdomain, AuthStatus status) {
        super();
        mUser = user;
        mToken = token;
        mSubdomain = subdomain;
        mStatus = status;
    }

    private AuthenticationResponse(Parcel in) {
        // The user is read with User's class loader, which pairs with writeParcelable on the write
        // side.
        mUser = in.readParcelable(User.class.getClassLoader());
        // For example, a 1 reads back as PENDING; an int outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        mStatus = AuthStatus.values()[in.readInt()];
        mToken = in.readString();
        mSubdomain = in.readString();
    }

    public AuthStatus getStatus() {
        return mStatus;
    }

    public String getToken() {
        return mToken;
    }

    public String getSubdomain() {
        return mSubdomain;
    }

    public User getUser() {
        return mUser;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mUser, flags);
        // mStatus must not be null here, because ordinal() on null throws a NullPointerException.
        out.writeInt(mStatus.ordinal());
        out.writeString(mToken);
        out.writeString(mSubdomain);
    }
}
