package com.edmodo.util;

import android.text.SpannableString;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.datastructures.notifications.AssignmentDueNotification;

/**
 * Notification titles of the older notification screens. Only the assignment-due title lives
 * here; the other titles are in the current
 * {@link com.edmodo.app.page.notification.fragment.NotificationsStringFormatter}.
 */
public final class NotificationsStringFormatter {

    private NotificationsStringFormatter() {
    }

    /**
     * The title of an assignment-due notification: the assignment's title and how far its due date
     * is from today ("x is due today", "x was due yesterday", ...), worded as
     * {@link AssignmentDueNotification} words it.
     */
    public static SpannableString getAssignmentNotificationTitle(Assignment assignment) {
        return AssignmentDueNotification.constructTitle(assignment.getTitle(),
                assignment.getDueAt());
    }
}
