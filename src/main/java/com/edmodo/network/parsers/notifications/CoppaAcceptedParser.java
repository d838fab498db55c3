/*
 * Builds a CoppaAcceptedNotification from the common fields alone: type, creation date and seen
 * flag.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.CoppaAcceptedNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CoppaAcceptedParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        
        // No lookup data is needed, so this parser always builds a notification and never uses the
        // Lookup argument.
        Notification notification = new CoppaAcceptedNotification(
            type,
            timestamp,
            seen
        );
        return notification;
    }
}
