/*
 * Builds a PUT request to "notification_subscriptions" that turns push delivery on or off for one
 * notification type, with no typed result. The type id is used twice: once in the body and once
 * through addSegment.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateTodoNotificationStatusRequest extends OneAPIRequest<Void> {

    private final static String API_NAME = "notification_subscriptions";

    public UpdateTodoNotificationStatusRequest(long notificationTypeId, String value, NetworkCallback<Void> requestCallback) {
        super(Method.PUT, API_NAME, constructBodyParams(notificationTypeId, value), requestCallback);
        addSegment(notificationTypeId);
    }

    private static Map<String, Object> constructBodyParams(long notificationTypeId, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put("notification_type_id", notificationTypeId);
        
        // Only the exact, case-sensitive string "enabled" maps to 1, and any other value, such as
        // "Enabled" or "disabled", maps to 0. The value must not be null, because equals is called
        // on it.
        if (value.equals("enabled")){
            params.put("push_subscription", 1);
        } else {
           params.put("push_subscription", 0); 
        }
        
        return params;
    }

}
