/*
 * Holds an immutable record of one user's id, username, display name, subdomain and avatar, and
 * can be passed between Android components as a Parcel. Equality and hashing use only the id. A
 * placeholder entry with a fixed reserved id can be built from a localized string.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltadex.edmodo.Edmodo;
import com.seltadex.edmodo.R;

public class LoginCachedUser implements Parcelable {

    /**
     * Id reserved for the placeholder built by createNewLoginUser; because equality compares ids
     * only, every placeholder equals every other.
     */
    public static final int NEW_USER_ID = -1;

    private final int mUserId;
    private final String mUsername;
    private final String mDisplayName;
    private final String mSubdomain;
    private final String mAvatar;

    public LoginCachedUser(final int userId, final String username,
                           final String displayName, final String subdomain,
                           final String avatar) {
        super();
        mUserId = userId;
        mUsername = username;
        mDisplayName = displayName;
        mSubdomain = subdomain;
        mAvatar = avatar;
    }

    /**
     * Reads one int and then four strings in exactly the order writeToParcel writes them; changing
     * the order on one side alone shifts every later field.
     */
    public LoginCachedUser(Parcel in) {
        super();
        mUserId = in.readInt();
        mUsername = in.readString();
        mDisplayName = in.readString();
        mSubdomain = in.readString();
        mAvatar = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof LoginCachedUser)) {
            return false;
        } else {
            // Only ids are compared, so two entries with id 7 but different names or avatars count
            // as equal; hashCode returning the id keeps hash-based collections consistent with
            // this.
            return mUserId == ((LoginCachedUser)o).getUserId();
        }
    }

    @Override
    public int hashCode() {
        return mUserId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        dest.writeString(mUsername);
        dest.writeString(mDisplayName);
        dest.writeString(mSubdomain);
        dest.writeString(mAvatar);
    }

    public static final Creator<LoginCachedUser> CREATOR = new Creator<LoginCachedUser>() {
        @Override
        public LoginCachedUser createFromParcel(Parcel in) {
            return new LoginCachedUser(in);
        }

        @Override
        public LoginCachedUser[] newArray(int size) {
            return new LoginCachedUser[size];
        }
    };

    /**
     * The display name comes from the log_in string resource, and username, subdomain and avatar
     * are null, so callers reading this entry must allow nulls there.
     */
    public static LoginCachedUser createNewLoginUser() {
        final String logInString = Edmodo.getStringById(R.string.log_in);
        return new LoginCachedUser(NEW_USER_ID, null, logInString, null, null);
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getSubdomain() {
        return mSubdomain;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUsername() {
        return mUsername;
    }

    public int getUserId() {
        return mUserId;
    }
}
