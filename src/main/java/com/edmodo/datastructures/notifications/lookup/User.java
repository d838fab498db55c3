/*
 * An immutable user profile for notifications, made of an id, name parts, two image URLs, a school
 * and a location split into city, state and country. It can be parcelled field by field, and
 * getLocation combines the three location parts through ProfileUtil instead of storing a single
 * location string. Lookup stores these by id and resolves notification user ids to them.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;
import com.edmodo.util.edmodo.ProfileUtil;

/**
 * The User class represents a user object.
 */
public class User implements IDable, Parcelable {

    /**
     * Every field is final, so the only ways to set values are the public constructor and the
     * Parcel constructor, and neither can change them afterwards.
     */
    private final int mId;
    private final String mFormalName;
    private final String mGivenName;
    private final String mSurname;
    private final String mAvatarUrl;
    private final String mProfileImageUrl;
    private final String mSchool;
    private final String mCity;
    private final String mState;
    private final String mCountry;

    public static final Creator<User> CREATOR = new Creator <User>() {
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * The read sequence must match writeToParcel one to one, because Parcel keeps no field names.
     * Nine of the ten fields are strings, so swapping any two reads would quietly put values into
     * the wrong fields instead of failing.
     */
    private User(Parcel in) {
        mId = in.readInt();
        mFormalName = in.readString();
        mGivenName = in.readString();
        mSurname = in.readString();
        mAvatarUrl = in.readString();
        mProfileImageUrl = in.readString();
        mSchool = in.readString();
        mCity = in.readString();
        mState = in.readString();
        mCountry = in.readString();
    }

    public User(int id, String formalName, String givenName, String surname, String avatarUrl,
            String profileImageUrl, String school, String city, String state, String country) {
        mId = id;
        mFormalName = formalName;
        mGivenName = givenName;
        mSurname = surname;
        mAvatarUrl = avatarUrl;
        mProfileImageUrl = profileImageUrl;
        mSchool = school;
        mCity = city;
        mState = state;
        mCountry = country;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mFormalName);
        dest.writeString(mGivenName);
        dest.writeString(mSurname);
        dest.writeString(mAvatarUrl);
        dest.writeString(mProfileImageUrl);
        dest.writeString(mSchool);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeString(mCountry);
    }

    @Override
    public int getId() {
        return mId;
    }

    public String getFormalName() {
        return mFormalName;
    }

    public String getGivenName() {
        return mGivenName;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getProfileImageUrl() {
        return mProfileImageUrl;
    }

    /**
     * The getter name differs from the field name, but it returns the same school value.
     */
    public String getSchoolName() {
        return mSchool;
    }

    /**
     * Builds the location on each call from the stored city, state and country. The result depends
     * entirely on ProfileUtil.createLocationString.
     */
    public String getLocation() {
        return ProfileUtil.createLocationString(mCity, mState, mCountry);
    }
}
