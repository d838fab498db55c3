/*
 * Builds the POST body for the fcm_events endpoint and hands it to the WaterboyRequest superclass.
 * The event type, delivery id and device id go in unchanged under snake_case keys, and no callback
 * is passed, so nothing is told of the result.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.WaterboyRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Use network APIs to create an FCM event.
 */
public class CreateFcmEventRequest extends WaterboyRequest<Void> {

    private static final String API_NAME = "fcm_events";

    public static final String EVENT_OPEN = "open";
    public static final String EVENT_IN_APP_RECEIVE = "in_app_receive";

    public CreateFcmEventRequest(String eventType, String deliveryId, String deviceId) {
        super(Method.POST, API_NAME, constructBodyParams(
            eventType, deliveryId, deviceId), null);
    }

    private static Map<String, Object> constructBodyParams(
        String eventType, String deliveryId, String deviceId) {

        // Each argument is put even when it is null, so all three keys are always present in the
        // body.
        Map<String, Object> putParams = new HashMap<>();
        putParams.put("event_type", eventType);
        putParams.put("delivery_id", deliveryId);
        putParams.put("device_id", deviceId);
        return putParams;
    }
}
