/*
 * A PostRecipient whose type is USER; it adds no fields of its own. The base writeToParcel stores
 * that type first, so PostRecipient.CREATOR can rebuild the recipient as this class.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

public class UserPostRecipient extends PostRecipient {

    public static final Parcelable.Creator<UserPostRecipient> CREATOR =
            new Parcelable.Creator<UserPostRecipient>() {

        public UserPostRecipient createFromParcel(Parcel in) {
            return new UserPostRecipient(in);
        }

        public UserPostRecipient[] newArray(int size) {
            return new UserPostRecipient[size];
        }
    };

    public UserPostRecipient(int userId, String userName) {
        super(userId, userName);
    }

    public UserPostRecipient(Parcel in) {
        super(in);
    }

    @Override
    public PostRecipientType getType() {
        return PostRecipientType.USER;
    }
}
