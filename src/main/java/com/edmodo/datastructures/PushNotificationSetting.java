/*
 * Represents a parcelable on/off setting identified by an index and a name; the active flag is the
 * only field that can change after construction. The index also serves as the IDable id, so getId
 * and getIndex return the same value, and a flag toggled through setIsActive is what gets
 * parcelled.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

public class PushNotificationSetting implements Parcelable, IDable {
    private final int mIndex;
    private final String mName;
    private boolean mActive;

    public PushNotificationSetting(int index, String name, boolean isActive) {
        mIndex = index;
        mName = name;
        mActive = isActive;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written as index, name, then active flag; the parcel constructor reads them
        // back in this order, with the boolean sent as an int through TypeUtil.
        out.writeInt(mIndex);
        out.writeString(mName);
        out.writeInt(TypeUtil.toInt(mActive));
    }

    @Override
    public int getId() {
        return mIndex;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setIsActive(boolean isActive) {
        mActive = isActive;
    }

    private PushNotificationSetting(Parcel in) {
        mIndex = in.readInt();
        mName = in.readString();
        mActive = TypeUtil.toBoolean(in.readInt());
    }

    public static final Parcelable.Creator<PushNotificationSetting> CREATOR = new Parcelable.Creator<PushNotificationSetting>() {
        public PushNotificationSetting createFromParcel(Parcel parcel) {
            return new PushNotificationSetting(parcel);
        }

        public PushNotificationSetting[] newArray(int size) {
            return new PushNotificationSetting[size];
        }
    };
}
