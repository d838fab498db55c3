/*
 * Builds a ConnectionRequestNotification that lists every user who asked to connect. It needs no
 * lookup data beyond those users.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.ConnectionRequestNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;
import com.edmodo.util.ArrayUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionRequestParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        // The requesters are the entry's creators, read as an id array and resolved together
        // through the Lookup.
        int[] requesterIds = getCreatorIds(json);
        User[] requesters = lookup.getUsers(requesterIds);
        
        Notification notification = null;
        // When ArrayUtil.isEmpty reports the resolved requesters as empty, parse returns null
        // instead of a notification.
        if (!ArrayUtil.isEmpty(requesters)) {
            notification = new ConnectionRequestNotification(
                type,
                timestamp,
                seen,
                requesters
            );
        }
        return notification;
    }
}
