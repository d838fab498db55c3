/*
 * Sends a PUT to notification_subscriptions that turns push delivery on or off for one
 * notification type; the reference id is used both as the path segment and as notification_type_id
 * in the body.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to update a todo notification subscription status.
 */
public class UpdateTodoNotificationStatusRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "notification_subscriptions";

    public UpdateTodoNotificationStatusRequest(final long referenceId, final String status,
                                               final NetworkCallback<Void> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(referenceId, status), callback);
        addSegment(referenceId);
    }

    private static Map<String, Object> constructBodyParams(final long referenceId,
                                                           final String status) {
        Map<String, Object> bodyRequestParams = new HashMap<>();
        bodyRequestParams.put("notification_type_id", referenceId);
        // status must not be null, because equals is called on it; only the exact string "enabled"
        // maps to 1, and any other value, such as "Enabled" or "disabled", maps to 0.
        if(status.equals("enabled")){
            bodyRequestParams.put("push_subscription", 1);
        } else {
            bodyRequestParams.put("push_subscription", 0);
        }
        return bodyRequestParams;
    }

}
