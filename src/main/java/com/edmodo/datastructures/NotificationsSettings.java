/*
 * Holds a user's notification delivery choice (email, SMS or none, as an int), the phone number
 * and carrier, and a list of per-type subscriptions, and carries all of it through Android
 * parcels. The static converters map between the int constants and the upper-case strings used in
 * JSON, so a value read as "sms" comes back out as "SMS". Subscriptions can only be appended or
 * copied out. The nested NotificationSubscription type is parcelled as a typed list inside the
 * outer parcel, so both classes must keep their write and read orders matched.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationsSettings implements Parcelable {

    private static final String JSON_EMAIL = "EMAIL";
    private static final String JSON_SMS = "SMS";
    private static final String JSON_NONE = "NONE";
    public static final int EMAIL = 0;
    public static final int SMS = 1;
    public static final int NONE = 2;
    public static final int MAX_DIGITS_PHONE_NUMBER = 10;
    /**
     * This is the string "0", built from the int zero.
     */
    public static final String INVALID_PHONE_NUMBER = Integer.toString(0);

    private int mType;
    private String mPhoneNumber;
    private PhoneCarrier mCarrier;
    /**
     * Initialised here rather than in a constructor so that readFromParcel, called from the parcel
     * constructor, has a list to fill; field initialisers run before that constructor body.
     */
    private List<NotificationSubscription> mSubscriptions = new ArrayList<NotificationSubscription>();

    public NotificationsSettings(int type, PhoneCarrier carrier, String phoneNumber, boolean enablePush) {
        mType = type;
        mCarrier = carrier;
        mPhoneNumber = phoneNumber;
    }

    private NotificationsSettings(Parcel parcel) {
        readFromParcel(parcel);
    }

    public void addSubscription(String type) {
        addSubscription(type, true);
    }

    public void addSubscription(String type, boolean enable) {
        mSubscriptions.add(new NotificationSubscription(type, enable));
    }

    /**
     * Appends to the caller's list instead of returning the internal one, so callers can't add to
     * or remove from mSubscriptions through the result; the subscription objects themselves are
     * shared, and entries already in container stay.
     */
    public void getSubscriptions(List<NotificationSubscription> container) {
        for (NotificationSubscription subscription : mSubscriptions) {
            container.add(subscription);
        }
    }

    public int getType() {
        return mType;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public PhoneCarrier getCarrier() {
        return mCarrier;
    }

    /**
     * Matches case-insensitively and falls back to NONE for any unknown text, so "Sms" gives SMS
     * and "push" gives NONE. type must be non-null, since equalsIgnoreCase is called on it.
     */
    public static int getNotificationType(String type) {
        int index = NONE;
        if (!type.equalsIgnoreCase(JSON_NONE)) {
            if (type.equalsIgnoreCase(JSON_SMS)) {
                index = SMS;
            } else if (type.equalsIgnoreCase(JSON_EMAIL)) {
                index = EMAIL;
            }
        }
        return index;
    }

    /**
     * Works as the inverse of getNotificationType, except that any int other than NONE or SMS,
     * such as 7, yields "EMAIL".
     */
    public static String getJsonNotificationType(int notificationType) {
        String type;
        switch (notificationType) {
            case NONE:
                type = JSON_NONE;
                break;
            case SMS:
                type = JSON_SMS;
                break;
            default:
                type = JSON_EMAIL;
                break;
        }
        return type;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here (type, subscriptions, phone number, carrier) is the wire format;
        // readFromParcel must read in exactly this order, or every later field is taken from the
        // wrong slot.
        out.writeInt(mType);
        out.writeTypedList(mSubscriptions);
        out.writeString(mPhoneNumber);
        out.writeParcelable(mCarrier, flags);
    }

    private void readFromParcel(Parcel in) {
        mType = in.readInt();
        in.readTypedList(mSubscriptions, NotificationSubscription.CREATOR);
        mPhoneNumber = in.readString();
        mCarrier = in.readParcelable(PhoneCarrier.class.getClassLoader());
    }

    public static final Parcelable.Creator<NotificationsSettings> CREATOR = new Parcelable.Creator<NotificationsSettings>() {
        public NotificationsSettings createFromParcel(Parcel parcel) {
            return new NotificationsSettings(parcel);
        }

        public NotificationsSettings[] newArray(int size) {
            return new NotificationsSettings[size];
        }
    };

    public static class NotificationSubscription implements Parcelable {
        private String mType;
        private boolean mEnabled;

        private NotificationSubscription(Parcel parcel) {
            readFromParcel(parcel);
        }

        public NotificationSubscription(String type) {
            this(type, true);
        }

        public NotificationSubscription(String type, boolean enable) {
            mType = type;
            mEnabled = enable;
        }

        public String getType() {
            return mType;
        }

        public boolean isEnabled() {
            return mEnabled;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // The boolean is written as an int through TypeUtil and turned back with
            // TypeUtil.toBoolean in readFromParcel. The enabled flag goes first, then the type.
            out.writeInt(TypeUtil.toInt(mEnabled));
            out.writeString(mType);
        }

        private void readFromParcel(Parcel in) {
            mEnabled = TypeUtil.toBoolean(in.readInt());
            mType = in.readString();
        }

        public static final Parcelable.Creator<NotificationSubscription> CREATOR = new Parcelable.Creator<NotificationSubscription>() {
            public NotificationSubscription createFromParcel(Parcel parcel) {
                return new NotificationSubscription(parcel);
            }

            public NotificationSubscription[] newArray(int size) {
                return new NotificationSubscription[size];
            }
        };
    }
}
