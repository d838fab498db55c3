/*
 * Describes a school, either one with a numeric id and address details or one the user types in
 * during sign-up, and carries it through Android parcels. Two placeholder entries, home school and
 * higher education, are made by static factories with negative ids, which isHomeOrHigherEdSchool
 * checks. The Builder fills the nine-argument constructor, which leaves the id at zero until setId
 * is called, and then sets the newly-added flag directly. Only mId and mNewlyAdded can change
 * after construction.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

public class School implements IDable, Parcelable {
    /**
     * These are reserved ids: zero means no school id has been set, and the two negative values
     * mark the placeholder entries returned by getHomeSchool and getHigherEdSchool.
     */
    public static final int ID_NO_SCHOOL = 0;
    public static final int ID_HOME_SCHOOL = -1;
    public static final int ID_HIGHER_ED = -2;
    public static final String HOME = "Home School";
    public static final String HIGHER_ED = "Higher Education";

    private final String mName;
    private final String mAddress;
    private final String mCity;
    private final String mCounty;
    private final String mState;
    private final String mZip;
    private final String mCountryId;
    private final String mSubdomain;
    private final String mStartGrade;
    private final String mEndGrade;
    private final boolean mUserCreated;
    private final int mOfficialId;
    private final boolean mIsSnapshotEnabled;

    private int mId;
    /**
     * Set from a parcel or by the builder. Every constructor leaves it false.
     */
    private boolean mNewlyAdded = false;

    /**
     * Leaves every detail field null, both flags false and the official id zero; the placeholder
     * factories use it.
     */
    public School(int id, String name) {
        mId = id;
        mName = name;
        mAddress = null;
        mCity = null;
        mCounty = null;
        mState = null;
        mZip = null;
        mCountryId = null;
        mSubdomain = null;
        mStartGrade = null;
        mEndGrade = null;
        mUserCreated = false;
        mIsSnapshotEnabled = false;
        mOfficialId = 0;
    }

    public School(int id, String name, String address, String city, String county,
                  String state, String zip, String countryId, String subdomain,
                  String startGrade, String endGrade, boolean userCreated,
                  boolean isSnapshotEnabled, int officialId) {
        mId = id;
        mName = name;
        mAddress = address;
        mCity = city;
        mCounty = county;
        mState = state;
        mZip = zip;
        mCountryId = countryId;
        mSubdomain = subdomain;
        mStartGrade = startGrade;
        mEndGrade = endGrade;
        mUserCreated = userCreated;
        mIsSnapshotEnabled = isSnapshotEnabled;
        mOfficialId = officialId;
    }

    /**
     * Reads the fifteen values in the same order writeToParcel writes them, with booleans stored
     * as ints through TypeUtil. mNewlyAdded comes last.
     */
    private School(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mAddress = in.readString();
        mCity = in.readString();
        mCounty = in.readString();
        mState = in.readString();
        mZip = in.readString();
        mCountryId = in.readString();
        mSubdomain = in.readString();
        mStartGrade = in.readString();
        mEndGrade = in.readString();
        mUserCreated = TypeUtil.toBoolean(in.readInt());
        mIsSnapshotEnabled = TypeUtil.toBoolean(in.readInt());
        mOfficialId = in.readInt();
        mNewlyAdded = TypeUtil.toBoolean(in.readInt());
    }

    /**
     * The builder uses this constructor. The id starts at zero (ID_NO_SCHOOL), and county,
     * subdomain, the snapshot flag and the official id are not taken, so they stay null, false and
     * zero.
     */
    public School(String name, String address, String city, String state, String zip,
                  String countryId, String startGrade, String endGrade, boolean userCreated) {
        mId = 0;
        mName = name;
        mAddress = address;
        mCity = city;
        mCounty = null;
        mState = state;
        mZip = zip;
        mCountryId = countryId;
        mSubdomain = null;
        mStartGrade = startGrade;
        mEndGrade = endGrade;
        mUserCreated = userCreated;
        mIsSnapshotEnabled = false;
        mOfficialId = 0;
    }

    /**
     * The field order here is the wire format shared with the parcel constructor, so a new field
     * must be added at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mAddress);
        out.writeString(mCity);
        out.writeString(mCounty);
        out.writeString(mState);
        out.writeString(mZip);
        out.writeString(mCountryId);
        out.writeString(mSubdomain);
        out.writeString(mStartGrade);
        out.writeString(mEndGrade);
        out.writeInt(TypeUtil.toInt(mUserCreated));
        out.writeInt(TypeUtil.toInt(mIsSnapshotEnabled));
        out.writeInt(mOfficialId);
        out.writeInt(TypeUtil.toInt(mNewlyAdded));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<School> CREATOR = new Parcelable.Creator<School>() {

        @Override
        public School createFromParcel(Parcel parcel) {
            return new School(parcel);
        }

        @Override
        public School[] newArray(int size) {
            return new School[size];
        }
    };

    /**
     * Joins the non-null city, state and country id with ", ", adding the separator only once
     * something has already been written. For example, city "Austin", state null and country "US"
     * give "Austin, US", and all three null give "".
     */
    public String getSchoolInfo() {
        final StringBuilder info = new StringBuilder();

        if (mCity != null) {
            info.append(mCity);
        }

        if (mState != null) {
            if (info.length() == 0) {
                info.append(mState);
            } else {
                info.append(", ");
                info.append(mState);
            }
        }

        if (mCountryId != null) {
            if (info.length() == 0) {
                info.append(mCountryId);
            } else {
                info.append(", ");
                info.append(mCountryId);
            }
        }

        return info.toString();
    }

    /**
     * Each call returns a new instance, so compare placeholder schools by id, for example through
     * isHomeOrHigherEdSchool, not by reference.
     */
    public static School getHomeSchool() {
        return new School(ID_HOME_SCHOOL, HOME);
    }

    public static School getHigherEdSchool() {
        return new School(ID_HIGHER_ED, HIGHER_ED);
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * This is the only way to give a builder-made school, which starts at zero, a different id.
     */
    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getState() {
        return mState;
    }

    public String getZip() {
        return mZip;
    }

    public String getCountryId() {
        return mCountryId;
    }

    public String getStartGrade() {
        return mStartGrade;
    }

    public String getEndGrade() {
        return mEndGrade;
    }

    public boolean isSnapshotEnabled() {
        return mIsSnapshotEnabled;
    }

    /**
     * Whether the school was entered by the user during sign-up (set through the builder, or
     * restored from a parcel).
     */
    public boolean isNewlyAdded() {
        return mNewlyAdded;
    }

    /**
     * Whether this is the home school or the higher education entry rather than a real school.
     */
    public boolean isHomeOrHigherEdSchool() {
        // Zero (ID_NO_SCHOOL) and positive ids return false.
        return mId == ID_HOME_SCHOOL || mId == ID_HIGHER_ED;
    }

    /**
     * Builds a school that the user enters during sign-up (no id yet). The country is kept by
     * its id; its display name is taken but not stored.
     */
    public static class Builder {
        private String mName;
        private String mCountry;
        private String mCountryId;
        private String mState;
        private String mCity;
        private boolean mUserCreated;
        private String mAddress;
        private String mZip;
        private String mStartGrade;
        private String mEndGrade;
        /**
         * Copied into the built school after construction because no constructor takes it; the
         * nested class can write the private field directly.
         */
        private boolean mNewlyAdded;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setCountry(String country) {
            mCountry = country;
            return this;
        }

        public Builder setCountryId(String countryId) {
            mCountryId = countryId;
            return this;
        }

        public Builder setState(String state) {
            mState = state;
            return this;
        }

        public Builder setCity(String city) {
            mCity = city;
            return this;
        }

        public Builder setUserCreated(boolean userCreated) {
            mUserCreated = userCreated;
            return this;
        }

        public Builder setAddress(String address) {
            mAddress = address;
            return this;
        }

        public Builder setZip(String zip) {
            mZip = zip;
            return this;
        }

        public Builder setStartGrade(String startGrade) {
            mStartGrade = startGrade;
            return this;
        }

        public Builder setEndGrade(String endGrade) {
            mEndGrade = endGrade;
            return this;
        }

        public Builder setNewlyAdded(boolean newlyAdded) {
            mNewlyAdded = newlyAdded;
            return this;
        }

        /**
         * Each call makes a new School from the current values, so one builder can produce several
         * schools.
         */
        public School build() {
            School school = new School(mName, mAddress, mCity, mState, mZip, mCountryId,
                    mStartGrade, mEndGrade, mUserCreated);
            school.mNewlyAdded = mNewlyAdded;
            return school;
        }
    }
}
