/*
 * Recipient is an immutable, parcelable message recipient made of a Type, an integer id, a display
 * name and an RGB colour int. The nested Type enum converts to and from lowercase type strings,
 * and any string it does not recognise maps to UNKNOWN. When parcelled, the type is stored as its
 * enum ordinal.
 */
package com.edmodo.datastructures.notifications.lookup;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.datastructures.IDable;

import java.util.Locale;

/**
 * The Recipient class represents the recipient of a message. This can be
 * either a User recipient or Group recipient.
 */
public class Recipient implements IDable, Parcelable {
    public static enum Type {
        USER,
        GROUP,
        UNKNOWN;

        public String toTypeString() {
            // Lowercases the constant name using the device's default locale. For example, USER
            // becomes "user".
            return this.toString().toLowerCase(Locale.getDefault());
        }

        /**
         * Compares typeString with every constant's lowercase form and returns the first match. A
         * null or unmatched string stays UNKNOWN, because equals(null) is false. For example,
         * "group" returns GROUP and "Group" returns UNKNOWN.
         */
        public static Type toType(String typeString) {
            Type type = UNKNOWN;

            for (Type value : values()) {
                if (value.toTypeString().equals(typeString)) {
                    type = value;
                    break;
                }
            }

            return type;
        }
    }

    private Type mType;
    private int mId;
    private String mName;
    private int mColorRGB;

    public static final Creator<Recipient> CREATOR
            = new Creator <Recipient>() {
        public Recipient createFromParcel(Parcel in) {
            return new Recipient(in);
        }

        public Recipient[] newArray(int size) {
            return new Recipient[size];
        }
    };

    private Recipient(Parcel in) {
        // Rebuilds the type from the ordinal written by writeToParcel. Reordering or inserting
        // Type constants would decode existing parcels to the wrong type. An ordinal outside the
        // range of values() throws ArrayIndexOutOfBoundsException.
        mType = Type.values()[in.readInt()];
        mId = in.readInt();
        mName = in.readString();
        mColorRGB = in.readInt();
    }

    public Recipient(Type type, int id, String name, int colorRGB) {
        mType = type;
        mId = id;
        mName = name;
        mColorRGB = colorRGB;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type must be non-null here, because ordinal() is called on it directly.
        dest.writeInt(mType.ordinal());
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeInt(mColorRGB);
    }

    @Override
    public int getId() {
        return mId;
    }

    public Type getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public int getColorRGB() {
        return mColorRGB;
    }
}
