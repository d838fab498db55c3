/*
 * Builds the request body for switching notifications to SMS: it fixes the type to SMS and adds
 * the phone number and carrier id to both the JSON and the parcel. The parcel constructor relies
 * on the base constructor calling the overridden readFromParcel, which sets mPhoneNumber and
 * mCarrierId before this class's constructor body runs. That works only because these fields have
 * no initialisers, which would otherwise reset them afterwards.
 */
package com.edmodo.datastructures;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsNotificationsRequestObject extends NotificationsSettingsRequestObject {

    private static final String PHONE_NUMBER = "phone_number";
    private static final String PHONE_CARRIER = "phone_carrier_id";

    private String mPhoneNumber;
    private int mCarrierId;

    private SmsNotificationsRequestObject(Parcel in) {
        super(in);
    }

    public SmsNotificationsRequestObject(boolean enablePush, List<String> subscription,
                                         String phoneNumber, int carrierId) {
        super(NotificationsSettings.SMS, enablePush, subscription);
        mPhoneNumber = phoneNumber;
        mCarrierId = carrierId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base fields are written first and read first in readFromParcel, followed by phone number
        // and carrier id, which keeps both sides in step.
        super.writeToParcel(out, flags);
        out.writeString(mPhoneNumber);
        out.writeInt(mCarrierId);
    }

    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        mPhoneNumber = in.readString();
        mCarrierId = in.readInt();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Starts from the shared push, type and subscription keys, then adds the two phone keys,
        // so carrier id 3 becomes "phone_carrier_id": 3 alongside "type": "SMS".
        final JSONObject json = super.generateJson();
        json.put(PHONE_NUMBER, mPhoneNumber);
        json.put(PHONE_CARRIER, mCarrierId);
        return json;
    }

    public static final Parcelable.Creator<SmsNotificationsRequestObject> CREATOR = new Parcelable.Creator<SmsNotificationsRequestObject>() {
        public SmsNotificationsRequestObject createFromParcel(Parcel parcel) {
            return new SmsNotificationsRequestObject(parcel);
        }

        public SmsNotificationsRequestObject[] newArray(int size) {
            return new SmsNotificationsRequestObject[size];
        }
    };
}
