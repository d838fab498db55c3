/*
 * A post recipient for a group that adds a hex color string to the id and name held by
 * PostRecipient and reports the GROUP type.
 */
package com.edmodo.datastructures.postsstream;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupPostRecipient extends PostRecipient {

    public static final Parcelable.Creator<GroupPostRecipient> CREATOR = new Parcelable.Creator<GroupPostRecipient>() {
        public GroupPostRecipient createFromParcel(Parcel in) {
            return new GroupPostRecipient(in);
        }

        public GroupPostRecipient[] newArray(int size) {
            return new GroupPostRecipient[size];
        }
    };

    String mHexColor;

    public GroupPostRecipient(int groupId, String groupName, String hexColor) {
        super(groupId, groupName);
        mHexColor = hexColor;
    }

    @Override
    public PostRecipientType getType() {
        return PostRecipientType.GROUP;
    }

    public String getGroupHexColor() {
        return mHexColor;
    }

    /**
     * Reads the color only after PostRecipient has consumed its own fields. This mirrors
     * writeToParcel, which appends the color after the superclass data, so changing either order
     * breaks unparcelling.
     */
    public GroupPostRecipient(Parcel in) {
        super(in);
        mHexColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mHexColor);
    }
}
