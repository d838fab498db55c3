/*
 * Builds the body for a POST to the fcm_registrations endpoint, sending the FCM token and device
 * id together with the running OS version and a fixed app tag; no response parser is supplied and
 * the result type is Void.
 */
package com.edmodo.network.post;

import android.os.Build;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.WaterboyRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateFcmRegistrationRequest extends WaterboyRequest<Void> {
    private static final String API_NAME = "fcm_registrations";

    public CreateFcmRegistrationRequest(String fcmToken,
                                        String deviceId,
                                        NetworkCallback<Void> callback) {
        super(Method.POST,
              API_NAME,
              constructBodyParams(fcmToken, deviceId),
              null,
              callback);
    }

    private static Map<String, Object> constructBodyParams(String fcmToken, String deviceId) {
        // Prefixes the platform release string, so a device reporting release 11 sends os =
        // "Android-11".
        String os = "Android-" + Build.VERSION.RELEASE;

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("fcm_token", fcmToken);
        bodyParams.put("device_id", deviceId);
        bodyParams.put("os", os);
        bodyParams.put("mobile_app", "classroom");

        return bodyParams;
    }
}
