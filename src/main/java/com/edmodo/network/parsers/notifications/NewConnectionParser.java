/*
 * Builds a NewConnectionNotification from the common fields and a single creator resolved through
 * the Lookup.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.NewConnectionNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewConnectionParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        int creatorId = getCreatorId(json);
        User creator = lookup.getUser(creatorId);
        
        Notification notification = null;
        // The creator is the only required lookup. If the Lookup does not know the creator id,
        // parse returns null instead of a notification.
        if (creator != null) {
            notification = new NewConnectionNotification(
                type,
                timestamp,
                seen,
                creator
            );
        }
        return notification;
    }
}
