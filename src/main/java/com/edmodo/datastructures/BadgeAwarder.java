/*
 * Holds the person who awarded a badge: the badge id, the awarder's id, title, first name, surname
 * and user type. It is parcelled field by field so a Badge can embed it, and the type enum travels
 * through Java serialization.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeAwarder implements Parcelable {
    
    public static final Parcelable.Creator<BadgeAwarder> CREATOR 
            = new Parcelable.Creator<BadgeAwarder>() {
        
        @Override
        public BadgeAwarder createFromParcel(final Parcel in) {
            return new BadgeAwarder(in);
        }

        @Override
        public BadgeAwarder[] newArray(final int size) {
            return new BadgeAwarder[size];
        }
    };
    
    private int mBadgeId;
    private int mId;
    private String mTitle;
    private String mFirstname;
    private String mSurname;
    /**
     * Enum values are Serializable, so the type is written whole with writeSerializable; a null
     * type reads back as null.
     */
    private User.Type mType;

    private BadgeAwarder(final Parcel in) {
        this.readFromParcel(in);
    }

    public BadgeAwarder(final int badgeId, final int id, final String title, final String firstname, final String surname, final User.Type type) {
        mBadgeId = badgeId;
        mId = id;
        mTitle = title;
        mFirstname = firstname;
        mSurname = surname;
        mType = type;
    }

    public int getBadgeId() {
        return mBadgeId;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getFirstname() {
        return mFirstname;
    }

    public String getSurname() {
        return mSurname;
    }

    public User.Type getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The order here and in readFromParcel must stay identical, and the cast on read assumes
        // the serialized object is a User.Type.
        dest.writeInt(mBadgeId);
        dest.writeInt(mId);
        dest.writeString(mTitle);
        dest.writeString(mFirstname);
        dest.writeString(mSurname);
        dest.writeSerializable(mType);
    }

    private void readFromParcel(final Parcel in) {
        mBadgeId = in.readInt();
        mId = in.readInt();
        mTitle = in.readString();
        mFirstname = in.readString();
        mSurname = in.readString();
        mType = (User.Type) in.readSerializable();
    }

}
