/*
 * Builds a DirectPostNotification from one notification entry by resolving its creator id and
 * message id through the Lookup. It reads the same fields and applies the same checks as
 * AlertParser but builds a different notification class.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.DirectPostNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectPostParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        int creatorId = getCreatorId(json);
        User creator = lookup.getUser(creatorId);
        int messageId = getMessageId(json);
        Post message = lookup.getMessage(messageId);
        
        Notification notification = null;
        // If the lookup lacks either the creator or the message, parse returns null.
        if (creator != null && message != null) {
            notification = new DirectPostNotification(
                type,
                timestamp,
                seen,
                creator,
                message
            );
        }
        return notification;
    }
}
