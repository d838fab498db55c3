/*
 * Builds a PUT to the notifications endpoint that marks one notification seen or unseen, with the
 * notification id passed to addSegment.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.notifications.Notification;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdateNotificationRequest extends OneAPIRequest<Notification> {
    private static final String API_NAME = "notifications";

    public UpdateNotificationRequest(boolean seen, Notification notification,
                                     NetworkCallback<Notification> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(seen, notification), callback);
        addSegment(notification.getId());
    }

    private static Map<String, Object> constructBodyParams(boolean seen, Notification notification) {
        // Runs before the body is read so that the "seen" entry matches the argument. It also
        // changes the caller's Notification as soon as the request is built, before any response
        // arrives.
        notification.setSeen(seen);
        Map<String, Object> body = new HashMap<>();
        body.put("id", notification.getId());
        body.put("story_id", notification.getStoryId());
        body.put("seen", notification.isSeen());

        return body;
    }
}
