/*
 * Notification-settings request object for the "none" setting. It passes 2 as the first superclass
 * argument, where the email variant passes 0, and adds no fields of its own. Its parcel methods
 * only delegate to the superclass, and toJson returns the superclass generateJson result. CREATOR
 * makes unparcelling produce this subclass.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is request object for setting None notifications.
 */
public class NoneNotificationsRequestObject extends NotificationsSettingsRequestObject {

    private NoneNotificationsRequestObject(Parcel in) {
        super(in);
    }

    public NoneNotificationsRequestObject(boolean pushNotifications,
                                           List<String> subscriptionList) {
        // The 2 is fixed for this type, so callers cannot choose it.
        super(2, pushNotifications, subscriptionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Both parcel overrides only forward to the superclass, so the parcel layout is exactly the
     * superclass layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    public static final Parcelable.Creator<NoneNotificationsRequestObject> CREATOR =
            new Parcelable.Creator<NoneNotificationsRequestObject>() {
        @Override
        public NoneNotificationsRequestObject createFromParcel(Parcel in) {
            return new NoneNotificationsRequestObject(in);
        }

        @Override
        public NoneNotificationsRequestObject[] newArray(int size) {
            return new NoneNotificationsRequestObject[size];
        }
    };

    @Override
    public JSONObject toJson() throws JSONException {
        // Returns the superclass JSON as generateJson produces it, with nothing added.
        return super.generateJson();
    }
}
