package com.edmodo.util.lang;

import com.edmodo.datastructures.notifications.lookup.Assignment;
import com.edmodo.datastructures.notifications.lookup.UserAssignment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date helpers of the older screens, parsers and requests (written from their callers). The
 * helpers the app's own DateUtil has are handed to it; the others format and build dates here.
 */
public class DateUtil {

    /** The date and time format of the older API's requests, in UTC. */
    private static final String API_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String DATE_MONTH_FORMAT = "MMM d";

    private DateUtil() {
    }

    public static Date getDateFromUTCString(String utcFormattedString) {
        return com.edmodo.app.util.DateUtil.getDateFromUTCString(utcFormattedString);
    }

    public static boolean isBeforeCurrentDate(Date date) {
        return com.edmodo.app.util.DateUtil.isBeforeCurrentDate(date);
    }

    /** How long ago the date was, e.g. "5 minutes ago"; empty for no date. */
    public static String stringFromCreatedDate(Date date) {
        return com.edmodo.app.util.DateUtil.getTimeSinceString(date, false);
    }

    /** The date in the device's medium style (e.g. "Jan 12, 2015"); empty for no date. */
    public static String formatStandard(Date date) {
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    /**
     * A date as the API sends it (e.g. an assignment's "due_date"), in the device's medium style;
     * empty for no date, and the text as it came when it is no date the API's formats read.
     */
    public static String formatStandard(String apiDateString) {
        Date date = getDateFromUTCString(apiDateString);
        if (date == null && apiDateString != null) {
            // The older API's own form, "yyyy-MM-dd HH:mm:ss" in UTC (see formatDateTime).
            SimpleDateFormat format = new SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = format.parse(apiDateString, new java.text.ParsePosition(0));
        }
        if (date == null) {
            return apiDateString == null ? "" : apiDateString;
        }
        return formatStandard(date);
    }

    /** The date of the given milliseconds since the epoch, in the device's medium style. */
    public static String formatStandard(long timeMillis) {
        return formatStandard(new Date(timeMillis));
    }

    /** Month and day of the given milliseconds since the epoch, e.g. "Jan 12". */
    public static String formatDateMonth(long timeMillis) {
        return new SimpleDateFormat(DATE_MONTH_FORMAT, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** The date and time as the older API takes them ("yyyy-MM-dd HH:mm:ss", UTC). */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(API_DATE_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** The time zone's short name, e.g. "PST"; empty for no time zone. */
    public static String formatTimeZoneShort(TimeZone timeZone) {
        return timeZone == null ? "" : timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    /** The start (midnight) of the given day; the month counts from 0, as in Calendar. */
    public static Date getDate(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        return calendar.getTime();
    }

    /** The given date's day at the given hour, minute and second. */
    public static Date getDateAtTime(Date date, int hourOfDay, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** Whether the work was turned in after the assignment's due date. */
    public static boolean isAssignmentLate(Assignment assignment, UserAssignment userAssignment) {
        if (assignment == null || userAssignment == null) {
            return false;
        }
        Date dueDate = assignment.getDueDate();
        Date turnedInDate = userAssignment.getTurnedInDate();
        return dueDate != null && turnedInDate != null && turnedInDate.after(dueDate);
    }
}
