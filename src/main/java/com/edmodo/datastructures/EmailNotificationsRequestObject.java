/*
 * Notification-settings request object for the email-only setting. It passes 0 as the first
 * superclass argument, where the None variant passes 2, and it adds an email address.
 * writeToParcel appends the address after the superclass fields, and readFromParcel reads it back
 * in the same order. CREATOR rebuilds instances through the private Parcel constructor, and toJson
 * delegates to the superclass generateJson.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is request object for setting Email only notifications.
 */
public class EmailNotificationsRequestObject extends NotificationsSettingsRequestObject {
    private String mEmailAddress;

    private EmailNotificationsRequestObject(Parcel in) {
        super(in);
    }

    public EmailNotificationsRequestObject(boolean pushNotifications,
                                           List<String> subscriptionList, String emailAddress) {
        super(0, pushNotifications, subscriptionList);
        // The address is stored only on this subclass, and the superclass is given just the flag
        // and the subscription list.
        mEmailAddress = emailAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The address is written last, so readFromParcel must read it after super.readFromParcel
        // to match this order.
        dest.writeString(mEmailAddress);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mEmailAddress = in.readString();
    }

    public static final Parcelable.Creator<EmailNotificationsRequestObject> CREATOR =
            new Parcelable.Creator<EmailNotificationsRequestObject>() {
        @Override
        public EmailNotificationsRequestObject createFromParcel(Parcel in) {
            return new EmailNotificationsRequestObject(in);
        }

        @Override
        public EmailNotificationsRequestObject[] newArray(int size) {
            return new EmailNotificationsRequestObject[size];
        }
    };

    @Override
    public JSONObject toJson() throws JSONException {
        return super.generateJson();
    }
}
