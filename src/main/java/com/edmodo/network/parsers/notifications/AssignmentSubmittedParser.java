/*
 * Builds an AssignmentSubmittedNotification, which can group several submitters. It reads arrays
 * of creator ids and user assignment ids, resolves each array through the Lookup, and resolves the
 * single assignment by its id.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.AssignmentSubmittedNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;
import com.edmodo.notifications.NotificationType;
import com.edmodo.util.ArrayUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentSubmittedParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        // creators:
        int[] creatorIds = getCreatorIds(json);
        // All creator ids are resolved in one call. The check below only looks at whether the
        // resulting array is empty.
        User[] creators = lookup.getUsers(creatorIds);
        // assignment:
        int assignmentId = getAssignmentId(json);
        Assignment assignment = lookup.getAssignment(assignmentId);
        // user assignments:
        int[] userAssignmentIds = getUserAssignmentIds(json);
        UserAssignment[] userAssignments = lookup.getUserAssignments(userAssignmentIds);
        
        Notification notification = null;
        // All three parts must resolve. Neither resolved array may be empty by ArrayUtil.isEmpty,
        // and the assignment must be non-null; otherwise null is returned. For example, two
        // creators with no resolved user assignments gives null.
        if (!ArrayUtil.isEmpty(creators) && assignment != null && !ArrayUtil.isEmpty(userAssignments)) {
            notification = new AssignmentSubmittedNotification(
                type,
                timestamp,
                seen,
                creators,
                assignment,
                userAssignments
            );
        }
        return notification;
    }
}
