/*
 * Serves as the base for the JSON body sent to change notification settings: it holds the delivery
 * type, the push flag and the subscription names, parcels them, and builds the shared JSON fields
 * in generateJson. Subclasses implement toJson by calling generateJson and adding their own keys.
 * They extend writeToParcel and readFromParcel by calling super first, so the base fields always
 * lead the parcel.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import com.edmodo.util.lang.TypeUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationsSettingsRequestObject implements Parcelable {

    private static final String ENABLE_PUSH = "mobile_push";
    private static final String TYPE = "type";
    private static final String SUBSCRIPTIONS = "notification_subscriptions";

    private int mType;
    private boolean mEnablePush;
    private List<String> mSubscriptions;

    protected NotificationsSettingsRequestObject(Parcel in) {
        readFromParcel(in);
    }

    protected NotificationsSettingsRequestObject(int type, boolean enablePush, List<String> subscriptions) {
        // Only the three NotificationsSettings constants are accepted; any other value, such as 5,
        // throws InvalidParameterException before any field is set.
        if (type == NotificationsSettings.EMAIL || type == NotificationsSettings.NONE || type == NotificationsSettings.SMS) {
            mType = type;
        } else {
            throw new InvalidParameterException("Invalid notification type use NotificationsSettings.EMAIL, " +
                    "NotificationsSettings.NONE or NotificationsSettings.SMS");
        }
        mEnablePush = enablePush;
        // The list is kept by reference, not copied, so later changes made by the caller show up
        // in the JSON and the parcel.
        mSubscriptions = subscriptions;
    }

    public int getType() {
        return mType;
    }

    public boolean isEnablePush() {
        return mEnablePush;
    }

    public void getSubscriptions(List<String> container) {
        for (String subscriptions : mSubscriptions) {
            container.add(subscriptions);
        }
    }

    public abstract JSONObject toJson() throws JSONException;

    protected JSONObject generateJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(ENABLE_PUSH, mEnablePush);
        // The type is written as its JSON string, so SMS becomes "SMS".
        json.put(TYPE, NotificationsSettings.getJsonNotificationType(mType));
        JSONArray subscriptionsJson = new JSONArray();
        for (String subscription : mSubscriptions) {
            subscriptionsJson.put(subscription);
        }
        json.put(SUBSCRIPTIONS, subscriptionsJson);
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(mType);
        out.writeInt(TypeUtil.toInt(mEnablePush));
        out.writeStringList(mSubscriptions);
    }

    protected void readFromParcel(Parcel in) {
        mType = in.readInt();
        mEnablePush = TypeUtil.toBoolean(in.readInt());
        // A fresh list is needed because readStringList fills an existing list, and the parcel
        // constructor runs this before any list has been assigned.
        mSubscriptions = new ArrayList<String>();
        in.readStringList(mSubscriptions);
    }
}
