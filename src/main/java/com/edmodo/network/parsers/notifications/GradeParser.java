/*
 * Builds a GradeNotification by resolving three ids from the entry through the Lookup: the
 * creator, the assignment grade and the assignment. It shares its simple name with the GradeParser
 * used by TurnedInAssignmentParser but sits in the notifications package.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.GradeNotification;
import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.AssignmentGrade;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GradeParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject json, Lookup lookup) throws JSONException {
        NotificationType type = getNotificationType(json);
        Date timestamp = getCreationDate(json);
        boolean seen = getSeen(json);
        // creator:
        int creatorId = getCreatorId(json);
        User creator = lookup.getUser(creatorId);
        // grade:
        int gradeId = getAssignmentGradeId(json);
        AssignmentGrade grade = lookup.getAssignmentGrade(gradeId);
        // assignment:
        int assignmentId = getAssignmentId(json);
        Assignment assignment = lookup.getAssignment(assignmentId);
        
        Notification notification = null;
        // All three lookups must succeed. If any of them returns null, parse returns null instead
        // of a notification.
        if (creator != null && grade != null && assignment != null) {
            notification = new GradeNotification(
                type,
                timestamp,
                seen,
                creator,
                grade,
                assignment
            );
        }
        return notification;
    }
}
