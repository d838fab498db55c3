package com.edmodo.datastructures.notifications;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.edmodo.EventBus;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.util.lang.TypeUtil;
import com.edmodo.notifications.NotificationType;
import com.edmodo.notifications.NotificationViewType;
import com.edmodo.notifications.viewholders.NotificationViewHolder;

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

    /**
     * A notification of the drawer's kinds, which carry their own objects (no id, creator or
     * target of their own here).
     */
    protected Notification(NotificationType type, Date creationDate, boolean seen) {
        this(null, type, creationDate, null, seen, null, null);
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

    /**
     * Shows the notification in a row whose tag holds its view holder: the row is reset and, for
     * an unseen notification, its highlight bar shown. Each kind fills in the rest.
     */
    public void bindView(View view) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) view.getTag();
        viewHolder.reset();

        if (!isSeen()) {
            viewHolder.showHighlightBar();
        }
    }

    /**
     * What a notification row tells of a user besides the name: the user's school and location,
     * one a line (the known ones only).
     */
    protected static String createUserInfoString(
            com.edmodo.datastructures.notifications.lookup.User user) {
        StringBuilder info = new StringBuilder();
        for (String line : new String[] {user.getSchoolName(), user.getLocation()}) {
            if (line != null && !line.isEmpty()) {
                if (info.length() > 0) {
                    info.append('\n');
                }
                info.append(line);
            }
        }
        return info.toString();
    }

    /**
     * A click on the notification's row: the notification is posted on the event bus, where the
     * drawer's handler for its kind takes it.
     */
    public void onClick(View view) {
        EventBus.post(this);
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
