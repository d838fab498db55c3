/*
 * Sends one FCM event to the "fcm_events" endpoint through WaterboyRequest, passing no parser and
 * no callback. Each request carries the event type, the delivery id and the device id.
 */
package com.edmodo.network.post;

import com.edmodo.network.WaterboyRequest;

import java.util.HashMap;
import java.util.Map;

public class CreateFcmEventRequest extends WaterboyRequest<Void> {

    /**
     * Event type values for the constructor's first argument; the constructor accepts any string,
     * not only these two.
     */
    public static final String EVENT_IN_APP_RECEIVE = "in_app_receive";

    public static final String EVENT_OPEN = "open";

    private static final String API_NAME = "fcm_events";

    public CreateFcmEventRequest(String eventType,
                                 String deliveryId,
                                 String deviceId) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(eventType, deliveryId, deviceId),
                null /* parser */,
                null /* callback */);
    }

    private static Map<String, Object> constructBodyParams(String eventType,
                                                           String deliveryId,
                                                           String deviceId) {
        // All three values are put in as given, with no null or empty check.
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("event_type", eventType);
        bodyParams.put("delivery_id", deliveryId);
        bodyParams.put("device_id", deviceId);
        return bodyParams;
    }
}
