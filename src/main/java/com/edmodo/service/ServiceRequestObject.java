/*
 * Identifies one request to the service by pairing a ServiceAction with a UUID, and travels
 * between processes as a Parcelable. Equality and hashing use only the UUID, so two objects with
 * the same UUID but different actions are equal. The parcel holds two strings, the action's enum
 * name and then the UUID text, and the Parcel constructor reads them back in the same order.
 */
package com.edmodo.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class ServiceRequestObject implements Parcelable {
    private final ServiceHelper.ServiceAction mAction;
    private final UUID mUuid;

    public ServiceRequestObject(ServiceHelper.ServiceAction action, UUID uuid) {
        mAction = action;
        mUuid = uuid;
    }

    /**
     * Returns false for a non-ServiceRequestObject or null;
     * hashCode is derived from the UUID, so equal objects fall in the same hash bucket.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ServiceRequestObject)) {
            return false;
        }
        ServiceRequestObject that = (ServiceRequestObject) object;
        return mUuid.equals(that.getUuid());
    }

    @Override
    public int hashCode() {
        return mUuid == null ? 0 : mUuid.hashCode();
    }

    public ServiceHelper.ServiceAction getAction() {
        return mAction;
    }

    public String toString() {
        return mAction.toString();
    }

    public UUID getUuid() {
        return mUuid;
    }


    /**
     * Reads fields in the order writeToParcel writes them. Swapping either side would pass the
     * UUID text to valueOf, which would throw.
     */
    protected ServiceRequestObject(Parcel in) {
        mAction = ServiceHelper.ServiceAction.valueOf(in.readString());
        mUuid = UUID.fromString(in.readString());
    }

    public static final Creator<ServiceRequestObject> CREATOR = new Creator<ServiceRequestObject>() {
        @Override
        public ServiceRequestObject createFromParcel(Parcel in) {
            return new ServiceRequestObject(in);
        }

        @Override
        public ServiceRequestObject[] newArray(int size) {
            return new ServiceRequestObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAction.name());
        dest.writeString(mUuid.toString());
    }
}
