/*
 * Carries a subdomain authentication response: a school id, district id, user type, a status from
 * StratusStatus, a list of candidate schools, a prompt string and an error code. getStatus exposes
 * the status through the shared Status interface. The object travels as a Parcel, with its three
 * enums written as ordinals and restored by indexing values(). The error stays NO_ERROR unless the
 * seven-argument constructor supplies another one.
 */
package com.edmodo.datastructures;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class StratusAuthenticationResponse implements SubdomainResponse {

    public static final int INVALID_ID = -1;

    public enum StratusError {
        NO_ERROR,
        ERROR_UNKOWN,
        INVALID_EDMODO_USER_CREDS,
        INVALID_MERGE_EDMODO_USER_TYPE
    }

    /**
     * Implements Status so that getStatus can return it under the interface type its supertype
     * declares.
     */
    public enum StratusStatus implements Status {
        STRATUS_STATUS_MUST_LINK,
        STRATUS_STATUS_MUST_VERIFY_CODE,
        STRATUS_STATUS_MUST_SELECT_SCHOOL,
        STRATUS_STATUS_MUST_USE_STRATUS_CREDS
    }

    private int mSchoolId;
    private int mDistrictId;
    private User.Type mUserType;
    private StratusStatus mStratusStatus;
    private List<SubdomainSchool> mSchools;
    private String mPrompt;
    /**
     * Starts at NO_ERROR, so objects built with the six-argument constructor report a defined
     * error; the Parcel path overwrites it from the stream.
     */
    private StratusError mError = StratusError.NO_ERROR;

    public StratusAuthenticationResponse(final int schoolId, final int districtId,
                                         final User.Type userType,
                                         final StratusStatus stratusStatus,
                                         final List<SubdomainSchool> schools,
                                         final String prompt) {
        super();
        mSchoolId = schoolId;
        mDistrictId = districtId;
        mUserType = userType;
        mStratusStatus = stratusStatus;
        mSchools = schools;
        mPrompt = prompt;
    }

    private StratusAuthenticationResponse(Parcel in) {
        super();
        readFromParcel(in);
    }

    public StratusAuthenticationResponse(final int schoolId, final int districtId,
                                         final User.Type userType,
                                         final StratusStatus stratusStatus,
                                         final List<SubdomainSchool> schools,
                                         final String prompt,
                                         final StratusError error) {
        // Chains to the six-argument constructor first, then replaces the default error with the
        // given one.
        this(schoolId, districtId, userType, stratusStatus,schools,prompt);
        mError = error;
    }

    @Override
    public Status getStatus() {
        return mStratusStatus;
    }

    public int getSchoolId() {
        return mSchoolId;
    }

    public int getDistrictId() {
        return mDistrictId;
    }

    public User.Type getUserType() {
        return mUserType;
    }

    public List<SubdomainSchool> getSchools() {
        return mSchools;
    }

    public StratusError getError() {
        return mError;
    }

    public String getPrompt() {
        return mPrompt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSchoolId);
        dest.writeInt(mDistrictId);
        // Each enum is written as its ordinal, and readFromParcel restores it with
        // values()[ordinal], so the order of reads there must match these writes exactly;
        // STRATUS_STATUS_MUST_SELECT_SCHOOL, for example, is written as 2.
        dest.writeInt(mUserType.ordinal());
        dest.writeInt(mStratusStatus.ordinal());
        dest.writeTypedList(mSchools);
        dest.writeString(mPrompt);
        dest.writeInt(mError.ordinal());
    }

    private void readFromParcel(Parcel in) {
        mSchoolId = in.readInt();
        mDistrictId = in.readInt();
        mUserType = User.Type.values()[in.readInt()];
        mStratusStatus = StratusStatus.values()[in.readInt()];
        // A new ArrayList is allocated because readTypedList fills a list it is given; the schools
        // read back are therefore an ArrayList whatever List type was written.
        mSchools = new ArrayList<SubdomainSchool>();
        in.readTypedList(mSchools, SubdomainSchool.CREATOR);
        mPrompt = in.readString();
        mError = StratusError.values()[in.readInt()];
    }

    public static final Creator<StratusAuthenticationResponse> CREATOR
    = new Creator<StratusAuthenticationResponse>() {
        @Override
        public StratusAuthenticationResponse createFromParcel(Parcel in) {
            return new StratusAuthenticationResponse(in);
        }

        @Override
        public StratusAuthenticationResponse[] newArray(int size) {
            return new StratusAuthenticationResponse[size];
        }
    };

}
