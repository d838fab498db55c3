/*
 * Builds an AlertNotification from one notification entry. It reads the common fields through
 * NotificationParser helpers and resolves the creator id and message id against the Lookup the
 * caller supplies.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.AlertNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.Post;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        int creatorId = getCreatorId(json);
        // The entry holds only ids. The User and Post objects come from the Lookup, which may not
        // contain them.
        User creator = lookup.getUser(creatorId);
        int messageId = getMessageId(json);
        Post message = lookup.getMessage(messageId);
        
        // If either the creator or the message cannot be resolved, parse returns null instead of a
        // notification, so callers must expect a null result.
        Notification notification = null;
        if (creator != null && message != null) {
            notification = new AlertNotification(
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
