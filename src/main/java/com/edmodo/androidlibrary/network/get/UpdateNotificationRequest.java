/*
 * Marks a notification as seen or unseen with a PUT on notifications/{id}. The body holds the id,
 * the story id and the seen flag, all read from the notification. The body builder first writes
 * the new seen state into the caller's Notification object.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.notifications.Notification;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Update a notification
 */
public class UpdateNotificationRequest extends OneAPIRequest<Notification> {

    private static final String API_NAME = "notifications";

    public UpdateNotificationRequest(boolean seen, Notification notification,
                                     NetworkCallback<Notification> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(seen, notification), callback);
        // The body builder runs before this line and already calls setSeen, so a null notification
        // throws inside the super call.
        addSegment(notification.getId());
    }

    /**
     * Generate the body params
     */
    private static Map<String, Object> constructBodyParams(boolean seen,
                                                           Notification notification) {
        // This changes the caller's object before the request is sent, so it shows the new state
        // whether or not the request succeeds.
        notification.setSeen(seen);
        Map<String, Object> result = new HashMap<>();
        result.put("id", notification.getId());
        result.put("story_id", notification.getStoryId());
        result.put("seen", notification.isSeen());
        return result;
    }

}
