/*
 * Builds the localized title text for each kind of notification row, returning each as a
 * SpannableString so callers can add styling such as bold spans afterward. Most builders pass the
 * names and titles straight into a single string resource. The grouped builders switch to a plural
 * resource when more than one person acted. The event builder picks its resource by comparing now
 * with the event's start and end dates. The meeting builders put a label and a colon in front, and
 * the reminder variants fall back to the plain invitation when no start date is given, while
 * makeBold styles a title already built here in place.
 */
package com.edmodo.app.page.notification.fragment;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.util.DateUtil;

import java.util.Date;

public class NotificationsStringFormatter {
    public static SpannableString getNoteNotificationTitle(String name, String noteTitle) {
        String title = Edmodo.getStringById(R.string.x_posted_a_note_y, name, noteTitle);
        return new SpannableString(title);
    }

    public static SpannableString getAnnouncementNotificationTitle(String name,
                                                                   String announcementTitle) {
        String title = Edmodo.getStringById(R.string.x_posted_an_announcement_y, name, announcementTitle);
        return new SpannableString(title);
    }

    public static SpannableString getPollNotificationTitle(String name,
                                                           String pollTitle) {
        String title = Edmodo.getStringById(R.string.x_posted_a_poll_y, name, pollTitle);
        return new SpannableString(title);
    }

    public static SpannableString getAssignmentNotificationTitle(String name,
                                                                 String assignmentTitle) {
        String title = Edmodo.getStringById(R.string.x_assigned_you_assignment_y, name, assignmentTitle);
        return new SpannableString(title);
    }

    public static SpannableString getQuizNotificationTitle(String name,
                                                           String assignmentTitle) {
        String title = Edmodo.getStringById(R.string.x_assigned_you_quiz_y, name, assignmentTitle);
        return new SpannableString(title);
    }

    public static SpannableString getGroupedTurnedInNotificationTitle(int count, String studentName
            , String assignmentTitle) {
        String title;

        // count is the total number of people, the named student included, so the plural resource
        // is chosen by count-1, the others; with count 3 both the quantity and the number shown
        // are 2. A count of 1 or less, 0 included, takes the single-name string.
        if (count > 1) {
            title =
                    Edmodo.getQuantityString(R.plurals.x_and_y_others_turned_in_an_assignment, count-1, studentName, count-1, assignmentTitle);
        } else {
            title =
                    Edmodo.getStringById(R.string.x_turned_in_assignment_y, studentName, assignmentTitle);
        }

        return new SpannableString(title);
    }

    public static SpannableString getGroupedQuizSubmittedNotificationTitle(String studentName
            , int count, String assignmentTitle) {
        String title;

        // Same count-1 rule as the turned-in title; the grouped string receives only the name and
        // the number of others, while the single string also gets the assignment title.
        if (count > 1) {
            title =
                    Edmodo.getQuantityString(R.plurals.x_and_y_others_submitted_a_quiz, count-1, studentName, count-1);
        } else {
            title =
                    Edmodo.getStringById(R.string.x_submitted_a_quiz, studentName, assignmentTitle);
        }

        return new SpannableString(title);
    }
    public static SpannableString getGroupedReplyNotificationTitle(
            String studentName,
            int count, String assignmentTitle) {
        String title;

        // With count 4 the plural resource gets quantity 3 and the arguments studentName and 3; a
        // count of 1 or below takes the single-name string, and neither string receives
        // assignmentTitle.
        if (count > 1) {
            title =
                    Edmodo.getQuantityString(R.plurals.x_and_y_others_replied_to_a_post, count-1, studentName, count-1);
        } else {
            title =
                    Edmodo.getStringById(R.string.x_replied_to_a_post, studentName);
        }

        return new SpannableString(title);
    }

    public static SpannableString getGroupedReplyAnnouncementNotificationTitle(
            String studentName,
            int count, String title) {
        String stringTitle;

        // Same plural path as the reply title: count 2 gives quantity 1 and the number 1 as
        // argument; the title parameter reaches neither string.
        if (count > 1) {
            stringTitle =
                    Edmodo.getQuantityString(R.plurals.x_and_y_others_replied_to_an_announcement, count-1, studentName, count-1);
        } else {
            stringTitle =
                    Edmodo.getStringById(R.string.x_replied_to_an_announcement, studentName);
        }

        return new SpannableString(stringTitle);
    }

    public static SpannableString getNewGroupMemberNotificationTitle(String name,
                                                                     String groupName) {
        String title = Edmodo.getStringById(R.string.x_joined_y, name, groupName);
        return new SpannableString(title);
    }

    public static SpannableString getAssignmentCommentNotificationTitle(
            String name, String assignmentTitle, String contentPreview) {
        String title = Edmodo.getStringById(R.string.x_comment_on_assignment_y_with_z, name, assignmentTitle, contentPreview);
        return new SpannableString(title);
    }

    public static SpannableString getEventNotificationTitle(String title, Date startDate, Date endDate) {

        // Both day counts are measured from this moment, and a negative count is treated as a date
        // already past.
        Date now = new Date(System.currentTimeMillis());
        int daysTillStart = DateUtil.daysBetween(now, startDate);
        int daysTillEnd = DateUtil.daysBetween(now, endDate);
        String formatted;
        // The ended check runs first, so an event whose end is past reads as ended whatever its
        // start. Example: start 2 days ago and end in 3 days gives daysTillStart -2, so the
        // started branch is used with 2 as both quantity and number; a start in 5 days takes the
        // last branch with 5.
        if (daysTillEnd < 0) {
            formatted = Edmodo.getStringById(R.string.event_x_has_ended, title);
        }
        else if (daysTillStart < 0) {
            formatted = Edmodo.getQuantityString(R.plurals.event_x_started_y_days_ago, -daysTillStart, title, -daysTillStart);
        }
        else {
            formatted = Edmodo.getQuantityString(R.plurals.event_x_starts_in_y_days, daysTillStart, title, daysTillStart);
        }
        return new SpannableString(formatted);
    }

    public static SpannableString getZoomEventNotificationTitle(String eventTitle, String userName) {
        // The label and the formatted body are joined with ": ", so the label always comes first
        // regardless of the word order inside the resource.
        String title = Edmodo.getStringById(R.string.zoom_invitation) + ": " +Edmodo.getStringById(R.string.meeting_invitation_with, eventTitle, userName);

        return new SpannableString(title);
    }

    public static SpannableString getReminderZoomEventNotificationTitle(String eventTitle, String userName, Date eventStartDate) {
        // Without a start date there is no time to show, so the reminder falls back to the plain
        // invitation title.
        if (eventStartDate == null) {
            return getZoomEventNotificationTitle(eventTitle, userName);
        }
        String title = Edmodo.getStringById(R.string.reminder) + ": " +Edmodo.getStringById(R.string.meeting_reminder_with, eventTitle, userName, DateUtil.getDateTimeString2(eventStartDate));

        return new SpannableString(title);
    }

    public static SpannableString getTeamsEventNotificationTitle(String eventTitle, String userName) {
        // Same layout as the meeting invitation above; only the leading label resource differs.
        String title = Edmodo.getStringById(R.string.teams_invitation) + ": " +Edmodo.getStringById(R.string.meeting_invitation_with, eventTitle, userName);

        return new SpannableString(title);
    }

    public static SpannableString getReminderTeamsEventNotificationTitle(String eventTitle, String userName, Date eventStartDate) {
        if (eventStartDate == null) {
            return getTeamsEventNotificationTitle(eventTitle, userName);
        }
        String title = Edmodo.getStringById(R.string.reminder) + ": " +Edmodo.getStringById(R.string.meeting_reminder_with, eventTitle, userName, DateUtil.getDateTimeString2(eventStartDate));

        return new SpannableString(title);
    }

    /**
     * Bolds the first occurrence of part in text, in place. A null or empty part, or one that the
     * text does not hold, leaves the text unchanged. (Called by the older notification rows.)
     */
    public static void makeBold(SpannableString text, String part) {
        if (text == null || part == null || part.isEmpty()) {
            return;
        }
        // indexOf finds only the first match, so a part that occurs twice, such as a name that
        // also appears in the title, is bolded once.
        int start = text.toString().indexOf(part);
        if (start < 0) {
            return;
        }
        // The span covers start up to but not including start+length; for "Ann joined Math" and
        // part "Ann" that is 0 to 3. INCLUSIVE_EXCLUSIVE lets text inserted at the start take the
        // bold, but not text added at the end.
        text.setSpan(new StyleSpan(Typeface.BOLD), start, start + part.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
