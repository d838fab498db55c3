/*
 * Builds a GroupJoinRequestNotification naming every user who asked to join one group. The
 * requesters come from the creator ids and the group from its own id, both resolved through the
 * Lookup.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.GroupJoinRequestNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Group;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;
import com.edmodo.util.ArrayUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupJoinRequestParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        // requesters:
        int[] requesterIds = getCreatorIds(json);
        User[] requesters = lookup.getUsers(requesterIds);
        // group:
        int groupId = getGroupId(json);
        Group group = lookup.getGroup(groupId);
        
        Notification notification = null;
        // Null is returned when ArrayUtil.isEmpty reports the resolved requesters as empty or when
        // the group is missing from the lookup.
        if (!ArrayUtil.isEmpty(requesters) && group != null) {
            notification = new GroupJoinRequestNotification(
                type,
                timestamp,
                seen,
                requesters,
                group
            );
        }
        return notification;
    }
}
