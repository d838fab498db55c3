/*
 * Reads the required string fields fcm_token and device_id from a JSON object into an
 * FcmRegistration; if either is absent, getString throws JSONException.
 */
package com.edmodo.androidlibrary.parser.notifications;

import com.edmodo.androidlibrary.datastructure.notifications.FcmRegistration;
import com.edmodo.androidlibrary.parser.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmRegistrationParser implements Parser<FcmRegistration> {

    @Override
    public FcmRegistration parse(String data) throws JSONException {
        JSONObject dataObj = new JSONObject(data);

        String fcmToken = dataObj.getString("fcm_token");
        String deviceId = dataObj.getString("device_id");

        return new FcmRegistration(fcmToken, deviceId);
    }
}
