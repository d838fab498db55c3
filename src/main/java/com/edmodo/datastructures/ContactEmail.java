/*
 * Immutable Parcelable value for one contact email: a primary flag, the address and its label.
 * writeToParcel and the private Parcel constructor, which is reached through CREATOR, must keep
 * the same field order of flag, address, label.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

/**
 * Structure that holds a contact {@link android.provider.ContactsContract.CommonDataKinds
 * .Email}
 */

public class ContactEmail implements Parcelable {

    /**
     * Whether the email is the user's primary email
     */
    private final boolean mIsPrimary;

    /**
     * The email address
     */
    private final String mAddress;

    /**
     * The type of email, e.g. Home, Work
     */
    private final String mLabel;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as an int by TypeUtil.toInt, and the Parcel constructor turns it
        // back with TypeUtil.toBoolean. The two helpers must therefore remain inverses of each
        // other.
        dest.writeInt(TypeUtil.toInt(mIsPrimary));
        dest.writeString(mAddress);
        dest.writeString(mLabel);
    }

    public ContactEmail(boolean isPrimary, String address, String label) {
        mIsPrimary = isPrimary;
        mAddress = address;
        mLabel = label;
    }

    /**
     * Only CREATOR calls this constructor. It reads the fields in the order writeToParcel wrote
     * them, and a change to one side without the other shifts every later field.
     */
    private ContactEmail(Parcel in) {
        mIsPrimary = TypeUtil.toBoolean(in.readInt());
        mAddress = in.readString();
        mLabel = in.readString();
    }

    public boolean isPrimary() {
        return mIsPrimary;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getLabel() {
        return mLabel;
    }

    /**
     * Android finds this public static field by its name CREATOR when unparcelling a ContactEmail.
     */
    public static final Creator<ContactEmail> CREATOR = new Creator<ContactEmail>() {

        @Override
        public ContactEmail createFromParcel(Parcel source) {
            return new ContactEmail(source);
        }

        @Override
        public ContactEmail[] newArray(int size) {
            return new ContactEmail[size];
        }
    };
}
