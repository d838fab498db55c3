/*
 * Sends a PUT to the notifications endpoint to mark one notification read or unread. The body is
 * built from the notification itself, and its id is appended as a path segment.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.notifications.NotificationParser;

import java.util.Map;

public class UpdateNotificationRequest extends OneAPIRequest<Notification> {

    private static final String API_NAME = "notifications";

    public UpdateNotificationRequest(boolean read, Notification notification,
                                     NetworkCallback<Notification> callback) {

        super(Method.PUT, API_NAME, constructBodyParams(read, notification),
                new NotificationParser(), callback);

        addSegment(notification.getId());
    }

    /**
     * Static because it is called inside the super call, before the instance exists. It sets the
     * seen flag on the caller's Notification object, so that object carries the new state before
     * the body map is built.
     */
    private static Map<String, Object> constructBodyParams(boolean read, Notification notification) {

        notification.setSeen(read);
        return NotificationParser.encodeToMap(notification);
    }

}
