/*
 * Wraps a UUID so it can travel in a Parcel or Bundle, written and read back as its standard
 * string form. Equality and hashing follow the wrapped UUID, so two wrappers of the same value
 * match as map keys.
 */
package com.edmodo.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * Immutable UUID suitable for use in intents using Parcel or Bundle
 */
public class ParcelUUID implements Parcelable {

    public static final Creator<ParcelUUID> CREATOR = new Creator<ParcelUUID>() {

        @Override
        public ParcelUUID createFromParcel(Parcel in) {
            return new ParcelUUID(in);
        }

        @Override
        public ParcelUUID[] newArray(int size) {
            return new ParcelUUID[size];
        }
    };

    private UUID mUuid;

    private ParcelUUID(Parcel in) {
        // Reads back the single string that writeToParcel writes; UUID.fromString throws
        // IllegalArgumentException if that string is not a valid UUID.
        mUuid = UUID.fromString(in.readString());
    }

    public ParcelUUID() {
        super();
        // The no-argument form creates a fresh random (version 4) UUID.
        mUuid = UUID.randomUUID();
    }

    public ParcelUUID(String uuid) {
        super();
        mUuid = UUID.fromString(uuid);
    }

    public ParcelUUID(UUID uuid) {
        // This goes through the string form, so a null uuid fails here with NullPointerException.
        this(uuid.toString());
    }

    public UUID getUuid() {
        return mUuid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParcelUUID)) {
            return false;
        }
        return mUuid.equals(((ParcelUUID) o).mUuid);
    }

    @Override
    public int hashCode() {
        return mUuid.hashCode();
    }

    @Override
    public String toString() {
        return mUuid.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUuid.toString());
    }

}
