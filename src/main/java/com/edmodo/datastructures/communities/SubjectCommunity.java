/*
 * Models one subject community that can be sent through a Parcel and looked up by id through
 * IDable. It carries two separate status values: an integer set at construction that never
 * changes, and a UserStatus enum that setUserStatus can replace. A selected flag, false on
 * creation, lets callers mark the community. The Parcel constructor and writeToParcel must handle
 * the six fields in the same order.
 */
package com.edmodo.datastructures.communities;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;
import com.edmodo.util.lang.TypeUtil;

/**
 * Model for Subject Communities.
 */
public class SubjectCommunity implements IDable, Parcelable {
    public static final int FOLLOWABLE = 2;

    public enum UserStatus {
        ADMIN, CANNOT_JOIN, CAN_JOIN, NOT_FOLLOWING_CAN_POST, FOLLOWING_CAN_POST, FOLLOWING_CANNOT_POST;
    }

    private final int mSubjectCommunityId;
    private final String mSubjectCommunityName;
    private final String mAvatar;
    /**
     * Fixed integer status returned by getUserStatus; setUserStatus does not touch it.
     */
    private final int mUserStatus;
    private boolean mSelected;
    private UserStatus mStatus;

    /** Constructs a SubjectCommunity with the given parameters. */
    public SubjectCommunity(int subjectCommunityId, String subjectCommunityName, String avatar,
            int userStatus, UserStatus status) {
        mSubjectCommunityId = subjectCommunityId;
        mSubjectCommunityName = subjectCommunityName;
        mAvatar = avatar;
        mUserStatus = userStatus;
        mSelected = false;
        mStatus = status;
    }

    public SubjectCommunity(Parcel in) {
        mSubjectCommunityId = in.readInt();
        mSubjectCommunityName = in.readString();
        mAvatar = in.readString();
        mUserStatus = in.readInt();
        // The flag travels as an int converted by TypeUtil; writeToParcel uses convertToSqlBoolean
        // at the same position.
        mSelected = TypeUtil.convertFromSqlBoolean(in.readInt());
        // The enum is written with writeSerializable, which works because every Java enum is
        // Serializable.
        mStatus = (UserStatus) in.readSerializable();
    }

    public String getSubjectCommunityName() {
        return mSubjectCommunityName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public int getUserStatus() {
        return mUserStatus;
    }

    public UserStatus getStatus() {
        return mStatus;
    }

    /**
     * Replaces only the enum status returned by getStatus; the integer from getUserStatus stays as
     * constructed.
     */
    public void setUserStatus(UserStatus userStatus) {
        mStatus = userStatus;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public int getId() {
        return mSubjectCommunityId;
    }

    public static final Parcelable.Creator<SubjectCommunity> CREATOR =
            new Parcelable.Creator<SubjectCommunity>() {
        public SubjectCommunity createFromParcel(Parcel in) {
            return new SubjectCommunity(in);
        }

        public SubjectCommunity[] newArray(int size) {
            return new SubjectCommunity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mSubjectCommunityId);
        out.writeString(mSubjectCommunityName);
        out.writeString(mAvatar);
        out.writeInt(mUserStatus);
        out.writeInt(TypeUtil.convertToSqlBoolean(mSelected));
        out.writeSerializable(mStatus);
    }
}
