/*
 * Models a user profile with ids, names, avatar and image paths, school location and badges, built
 * either from values or from a Parcel. The Parcel constructor goes through the overridable
 * readFromParcel so subclasses can read extra fields, and readFromParcel must list fields in the
 * same order as writeToParcel. getFullName derives a name from given name, surname and screen
 * name, and getSchoolLocationString passes city, state and country to ProfileUtil.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.edmodo.ProfileUtil;

import java.util.ArrayList;
import java.util.List;

public class Profile implements Parcelable {
    protected int mUserId;
    private User.Type mUserType;
    private String mFormalName;
    private String mGivenName;
    private String mSurname;
    private String mScreenName;
    private String mAvatarPath;
    protected String mImagePath;
    protected String mSchoolName;
    protected String mCity;
    protected String mCountry;

    protected ArrayList<Badge> mBadges;

    /**
     * readFromParcel may be overridden, so a subclass's reading runs before that subclass's own
     * field initializers and constructor body; values it sets survive only if those fields have no
     * initializers.
     */
    public Profile(Parcel in) {
        super();
        readFromParcel(in);
    }

    /**
     * Leaves every field at its default, so mBadges stays null and getBadges returns null until
     * readFromParcel runs.
     */
    public Profile() {

    }

    public Profile(int userId, User.Type userType, String formalName,
             String givenName, String surname, String screenName,
             String avatarPath, String imagePath, String schoolName, String city,
             String country, ArrayList<Badge> badges) {
        super();
        mUserId = userId;
        mUserType = userType;
        mFormalName = formalName;
        mGivenName = givenName;
        mSurname = surname;
        mScreenName = screenName;
        mAvatarPath = avatarPath;
        mImagePath = imagePath;
        mSchoolName = schoolName;
        mCity = city;
        mCountry = country;
        // Substitutes an empty list for null, so a profile built here always has a badge list; a
        // non-null list is stored by reference, so later changes by the caller show through.
        mBadges = (badges == null) ? new ArrayList<Badge>() : badges;
    }

    public String getAvatarPath() {
        return mAvatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        mAvatarPath = avatarPath;
    }

    public int getUserId() {
        return mUserId;
    }

    public User.Type getUserType() {
        return mUserType;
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

    public String getScreenName() {
        return mScreenName;
    }

    /**
     * Get the user's full name.
     * 
     * @return the name constructed by concatenating the user's first and
     *         last name if one or both are not null. If they're both null
     *         returns the user's screen name.
     */
    public String getFullName() {
        // Example: given "Ana" and surname "Lee" give "Ana Lee"; null and "Lee" give "Lee"; "Ana"
        // and null skip both branches and give "Ana"; null and null fall back to the screen name,
        // which may itself be null.
        String name = mGivenName;
        String surname = mSurname;
        if (name == null && surname == null) {
            name = mScreenName;
        } else if (surname != null) {
            if (name == null) {
                name = surname;
            } else {
                name += " " + surname;
            }
        }
        return name;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getSchoolName() {
        return mSchoolName;
    }

    public String getCity() {
        return mCity;
    }

    /**
     * Always returns null here, so getSchoolLocationString passes a null state unless a subclass
     * overrides this method.
     */
    public String getState() {
        return null;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getSchoolLocationString() {
        return ProfileUtil.createLocationString(getCity(),
                getState(), getCountry());
    }

    public List<Badge> getBadges() {
        return mBadges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUserId);
        // The user type is sent as its ordinal, and readFromParcel maps it back with
        // values()[index], so both sides must use the same enum.
        dest.writeInt(mUserType.ordinal());
        dest.writeString(mFormalName);
        dest.writeString(mGivenName);
        dest.writeString(mSurname);
        dest.writeString(mScreenName);
        dest.writeString(mAvatarPath);
        dest.writeString(mImagePath);
        dest.writeString(mSchoolName);
        dest.writeString(mCity);
        dest.writeString(mCountry);
        dest.writeTypedList(mBadges);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    protected void readFromParcel(Parcel in) {
        mUserId = in.readInt();
        mUserType = User.Type.values()[in.readInt()];
        mFormalName = in.readString();
        mGivenName = in.readString();
        mSurname = in.readString();
        mScreenName = in.readString();
        mAvatarPath = in.readString();
        mImagePath = in.readString();
        mSchoolName = in.readString();
        mCity = in.readString();
        mCountry = in.readString();
        // readTypedList needs an existing list to fill, so one is allocated when the field is
        // still null, as it is after the Parcel constructor starts.
        if (mBadges == null) {
            mBadges = new ArrayList<Badge>();
        }
        in.readTypedList(mBadges, com.edmodo.datastructures.Badge.CREATOR);
    }

}
