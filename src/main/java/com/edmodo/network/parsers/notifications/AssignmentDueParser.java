/*
 * Builds an AssignmentDueNotification from one notification entry. It resolves the creator and the
 * assignment through the Lookup and adds the due date read by a NotificationParser helper.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.AssignmentDueNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDueParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        // creator:
        int creatorId = getCreatorId(json);
        User creator = lookup.getUser(creatorId);
        // assignment:
        int assignmentId = getAssignmentId(json);
        Assignment assignment = lookup.getAssignment(assignmentId);
        // due date:
        Date dueDate = getDueDate(json);
        
        Notification notification = null;
        // Only the creator and the assignment are checked, and the due date is passed on as read.
        // If either lookup fails, parse returns null instead of a notification.
        if (creator != null && assignment != null) {
            notification = new AssignmentDueNotification(
                type,
                timestamp,
                seen,
                creator,
                assignment,
                dueDate
            );
        }
        return notification;
    }
}
