package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.util.TypeUtil;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.NotificationViewType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Notification data structure.
 */
public class Notification implements Parcelable {

    /**
     * Only mId and mSeen can change; all other fields are fixed at construction.
     */
    private String mId;
    private final NotificationType mType;
    private final Date mCreationDate;
    private boolean mSeen;
    private final User mCreator;
    private final Parcelable mTarget;
    private final List<Parcelable> mLastGroupedTargets;


    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel parcel) {
            return new Notification(parcel);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public Notification(String id, NotificationType type, Date creationDate, User creator, boolean seen, Parcelable target, List<Parcelable> lastGroupedTargets) {
        mId = id;
        mType = type;
        mCreationDate = creationDate;
        mSeen = seen;
        mCreator = creator;
        mTarget = target;
        mLastGroupedTargets = lastGroupedTargets;
    }

    protected Notification(Parcel in) {
        mId = in.readString();
        // The type is restored from its string value and must be read before the target and
        // grouped targets, because their class loader and creator come from the type. If toType
        // yields null, the calls below throw.
        mType = NotificationType.toType(in.readString());
        mCreationDate = (Date)in.readSerializable();
        // The seen flag travels as an int through TypeUtil, matching the toInt call in
        // writeToParcel.
        mSeen = TypeUtil.toBoolean(in.readInt());
        mCreator = in.readParcelable(User.class.getClassLoader());
        mTarget = in.readParcelable(mType.getTargetClassLoader());
        mLastGroupedTargets = new ArrayList<>();
        // Grouped targets must all match the type's creator, or reading them back fails.
        in.readTypedList(mLastGroupedTargets, mType.getGroupedTargetsParcelableCreator());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mType.getStringValue());
        parcel.writeSerializable(mCreationDate);
        parcel.writeInt(TypeUtil.toInt(mSeen));
        parcel.writeParcelable(mCreator, flags);
        parcel.writeParcelable(mTarget, flags);
        parcel.writeTypedList(mLastGroupedTargets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSeen() {
        return mSeen;
    }

    public void setSeen(boolean seen) {
        mSeen = seen;
    }

    public Date getCreatedDate() {
        return mCreationDate;
    }

    public NotificationViewType getViewType() {
        return mType.getViewType();
    }

    public NotificationType getType() {
        return mType;
    }

    public Parcelable getTarget() {
        return mTarget;
    }

    public User getCreator() {
        return mCreator;
    }

    public String getId() {
        return mId;
    }

    /**
     * Returns the type's string value, not mId.
     */
    public String getStoryId() {
        return mType.getStringValue();
    }

    public List<Parcelable> getLastGroupedTargets() {
        return mLastGroupedTargets;
    }
}
