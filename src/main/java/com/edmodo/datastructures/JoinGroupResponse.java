/*
 * Parcelable response to a join-group request: the group id, public id, user id, title and a join
 * status. The constructor converts the textual status into one of four int constants through
 * convertStatus. Only the int is stored and parcelled, so unparcelling never converts again.
 * writeToParcel and readFromParcel keep the same field order.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.InvalidParameterException;

public class JoinGroupResponse implements Parcelable {

    /** Group Status that indicate how to proceed when the user clicks join on
     * the group
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_REQUESTED = 1;
    public static final int STATUS_MEMEBER = 2;
    public static final int STATUS_BLOCKED = 3;

    /**
     * convertStatus matches these server strings without regard to case. STATUS_SUCCESS
     * corresponds to "CAN_REQUEST", not to any "SUCCESS" string.
     */
    private static final String STR_STATUS_SUCCESS = "CAN_REQUEST";
    private static final String STR_STATUS_REQUESTED = "REQUESTED";
    private static final String STR_STATUS_MEMEBER = "MEMBER";
    private static final String STR_STATUS_BLOCKED = "BLOCKED";

    private int mId;
    private String mPublicId;
    private int mUserId;
    private String mTitle;
    private int mStatus;

    /**
     * Delegates to readFromParcel, so the read order lives in one method next to writeToParcel.
     */
    private JoinGroupResponse(Parcel in) {
        readFromParcel(in);
    }

    public JoinGroupResponse(int id, String publicId, int userId, String title,
            String status) {
        mId = id;
        mPublicId = publicId;
        mUserId = userId;
        mTitle = title;
        // An unrecognised or null status string makes construction throw, so a constructed object
        // holds only a status from 0 to 3.
        mStatus = convertStatus(status);
    }

    public int getId() {
        return mId;
    }

    public String getPublicId() {
        return mPublicId;
    }

    public int getUserId() {
        return mUserId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, public id, user id, title, status must match readFromParcel exactly.
        dest.writeInt(mId);
        dest.writeString(mPublicId);
        dest.writeInt(mUserId);
        dest.writeString(mTitle);
        dest.writeInt(mStatus);
    }

    private void readFromParcel(Parcel in) {
        mId = in.readInt();
        mPublicId = in.readString();
        mUserId = in.readInt();
        mTitle = in.readString();
        mStatus = in.readInt();
    }

    public static final Creator<JoinGroupResponse> CREATOR = new Creator<JoinGroupResponse>() {
        @Override
        public JoinGroupResponse createFromParcel(Parcel in) {
            return new JoinGroupResponse(in);
        }

        @Override
        public JoinGroupResponse[] newArray(int size) {
            return new JoinGroupResponse[size];
        }
    };

    /**
     * Tests the four known strings in turn, ignoring case. For example, "member" matches "MEMBER"
     * and yields 2, and "Requested" yields 1. Any other string throws InvalidParameterException,
     * and a null argument throws NullPointerException at the first equalsIgnoreCase call.
     */
    public static int convertStatus(String exactStatus) {
        int status;

        if (exactStatus.equalsIgnoreCase(STR_STATUS_SUCCESS)) {
            status = STATUS_SUCCESS;
        } else if (exactStatus.equalsIgnoreCase(STR_STATUS_REQUESTED)) {
            status = STATUS_REQUESTED;
        } else if (exactStatus.equalsIgnoreCase(STR_STATUS_MEMEBER)) {
            status = STATUS_MEMEBER;
        } else if (exactStatus.equalsIgnoreCase(STR_STATUS_BLOCKED)) {
            status = STATUS_BLOCKED;
        } else {
            throw new InvalidParameterException("Unknown Join Group Status");
        }

        return status;
    }
}
