/*
 * Builds the POST body that registers or refreshes a device token at fcm_registrations. The
 * caller's three strings are joined by two values the code fills in itself: an OS label and a
 * fixed app name.
 */
package com.edmodo.androidlibrary.network.post;

import android.os.Build;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.WaterboyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Use network APIs to create/update an FCM registration.
 */
public class CreateFcmRegistrationRequest extends WaterboyRequest<Void> {

    private static final String API_NAME = "fcm_registrations";

    public CreateFcmRegistrationRequest(
        String fcmToken, String deviceId, String appVersion, NetworkCallback<Void> callback) {

        super(Method.POST, API_NAME, constructBodyParams(
            fcmToken, deviceId, appVersion), callback);
    }

    private static Map<String, Object> constructBodyParams(
        String fcmToken, String deviceId, String appVersion) {

        Map<String, Object> putParams = new HashMap<>();
        putParams.put("fcm_token", fcmToken);
        putParams.put("device_id", deviceId);
        // The label joins a fixed prefix to the platform release string, so release "13" gives
        // "Android-13".
        putParams.put("os", "Android-" + Build.VERSION.RELEASE);
        putParams.put("app_version", appVersion);
        // mobile_app is always "classroom", whatever the caller passes.
        putParams.put("mobile_app", "classroom");
        return putParams;
    }
}
