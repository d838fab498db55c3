/*
 * Builds a StandaloneGradeNotification from notification JSON through the Lookup. It resolves the
 * single creator id to a User, and the grade id together with the value from getStandaloneGradeFor
 * to a UserStandaloneGrade. The notification is produced only when both lookups return non-null;
 * otherwise parse returns null.
 */
package com.edmodo.network.parsers.notifications;

import com.edmodo.datastructures.notifications.Notification;
import com.edmodo.datastructures.notifications.StandaloneGradeNotification;
import com.edmodo.datastructures.notifications.lookup.Lookup;
import com.edmodo.datastructures.notifications.lookup.User;
import com.edmodo.datastructures.notifications.lookup.UserStandaloneGrade;
import com.edmodo.notifications.NotificationType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StandaloneGradeParser extends NotificationParser {

    @Override
    public Notification parse(JSONObject notification, Lookup lookup) throws JSONException {
        // Parse JSON for data
        NotificationType type = getNotificationType(notification);
        Date creationDate = getCreationDate(notification);
        boolean seen = getSeen(notification);
        int creatorId = getCreatorId(notification);
        User creator = lookup.getUser(creatorId);
        int assignmentGradeId = getStandaloneGradeId(notification);
        // This value is the second key of the grade lookup, paired with the grade id on the next
        // call.
        int groupId = getStandaloneGradeFor(notification);
        UserStandaloneGrade standaloneGrade = lookup.getUserStandaloneGrade(assignmentGradeId,
                groupId);

        if (creator != null && standaloneGrade != null) {
            return new StandaloneGradeNotification(type, creationDate, seen, creator, standaloneGrade);
        } else {
            return null;
        }
    }

}
