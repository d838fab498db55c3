package com.edmodo.app.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock;
import com.edmodo.library.core.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic, the API's date strings, and the texts that show dates on screen.
 * The API reads and writes ISO 8601 times; screens show them in the device's time zone.
 */
public final class DateUtil {

    /** The API's time format, in UTC. */
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /** The API's time format with the device zone's offset. */
    private static final String ZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX";
    private static final String ISO_ZONE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
    /** Formats the API's times are read in: with or without milliseconds, with an offset or Z. */
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
    };

    private DateUtil() {
    }

    // ------ the API's date strings

    public static DateFormat getUTCDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String getUTCFormattedString(@Nullable Date date) {
        return date == null ? null : getUTCDateFormat().format(date);
    }

    public static String getUTCFormattedStringWithZone(@Nullable Date date) {
        return date == null ? null : new SimpleDateFormat(ZONE_FORMAT, Locale.US).format(date);
    }

    public static String getISOFormattedStringwithZone(@Nullable Date date) {
        return date == null ? null : new SimpleDateFormat(ISO_ZONE_FORMAT, Locale.US).format(date);
    }

    public static String getDueAtDateString(@Nullable Date dueAt) {
        return getUTCFormattedStringWithZone(dueAt);
    }

    /**
     * Searches take results created since the start of the last Saturday (today if it is one).
     */
    public static String getLastSaturdayUTCFormattedString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBeginOfDay());
        int daysSinceSaturday = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SATURDAY + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysSinceSaturday);
        return getUTCFormattedString(calendar.getTime());
    }

    /**
     * @return the time an API string names, or null if it is empty or not in the API's format.
     */
    public static Date getDateFromUTCString(@Nullable String utcFormattedString) {
        if (utcFormattedString == null || utcFormattedString.isEmpty()) {
            return null;
        }
        for (String pattern : PARSE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return format.parse(utcFormattedString);
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        LogUtil.w(new UtcFormatMessage(utcFormattedString));
        return null;
    }

    public static Date getDateFromString(@Nullable String dateString, @NonNull DateFormat format) {
        if (dateString == null || dateString.isEmpty()) {
            return null;
        }
        try {
            return format.parse(dateString);
        } catch (ParseException e) {
            LogUtil.w(new DateWithTimeZoneParseMessage(dateString));
            return null;
        }
    }

    // ------ date arithmetic

    public static Date getBeginOfDay() {
        return getMinOfDay(new Date());
    }

    /**
     * @return 00:00:00.000 of the date's day.
     */
    public static Date getMinOfDay(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return 23:59:59.999 of the date's day.
     */
    public static Date getMaxOfDay(@Nullable Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public static Date addMinutes(@Nullable Date date, int minutes) {
        return add(date, Calendar.MINUTE, minutes);
    }

    public static Date addDays(@Nullable Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonths(@Nullable Date date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    public static Date addYears(@Nullable Date date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    private static Date add(@Nullable Date date, int field, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = toCalendar(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * @return the date with its time of day set to hour:minute:00.000.
     */
    public static Date setTime(@NonNull Date date, int hourOfDay, int minute) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * @return the date moved to the given day (month from 0), keeping its time of day.
     */
    public static Date setDate(@Nullable Date date, int year, int month, int dayOfMonth) {
        Calendar calendar = toCalendar(date == null ? new Date() : date);
        calendar.set(year, month, dayOfMonth);
        return calendar.getTime();
    }

    /**
     * Moves the date, in place, to January 1st of its year at 00:00.
     */
    public static void clearDateOfYear(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date.setTime(calendar.getTimeInMillis());
    }

    /**
     * @return the next half hour at or after the date, e.g. 10:07 gives 10:30 and 10:30 stays.
     */
    public static Date controlMinutes(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int minute = calendar.get(Calendar.MINUTE);
        int rounded = (minute + 29) / 30 * 30;
        calendar.add(Calendar.MINUTE, rounded - minute);
        return calendar.getTime();
    }

    /**
     * @return the start (Sunday 00:00) of the current week.
     */
    public static Date getCurrentWeekStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return getMinOfDay(calendar.getTime());
    }

    /**
     * @return whether both dates fall in the same month of the same year (false when one is null).
     */
    public static boolean isSameMonth(@Nullable Date date1, @Nullable Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar calendar1 = toCalendar(date1);
        Calendar calendar2 = toCalendar(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH);
    }

    /**
     * @return the end (Saturday 23:59:59.999) of the current week.
     */
    public static Date getCurrentWeekEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK));
        return getMaxOfDay(calendar.getTime());
    }

    /**
     * @return the first moment of the next month, in milliseconds.
     */
    public static long getFirstOfNextMonth() {
        Calendar calendar = toCalendar(getBeginOfDay());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * @return the day of the week, as Calendar.SUNDAY..Calendar.SATURDAY.
     */
    public static int getCurrentWeekDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * @return the hour of the day (0-23) of the date, in the device's time zone.
     */
    public static int getHourOfDay(@NonNull Date date) {
        return toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return the day of the month.
     */
    public static int getDate(@Nullable Date date) {
        return date == null ? 0 : toCalendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static long toMilliseconds(long seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    // ------ comparisons

    public static boolean isBeforeCurrentDate(@Nullable Date date) {
        return date != null && date.before(new Date());
    }

    /**
     * @return true if the date lies between start and end, both included.
     */
    public static boolean isBetween(@Nullable Date start, @Nullable Date end, @Nullable Date date) {
        return start != null && end != null && date != null
                && !date.before(start) && !date.after(end);
    }

    public static boolean isSameDay(@Nullable Date date1, @Nullable Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar calendar1 = toCalendar(date1);
        Calendar calendar2 = toCalendar(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @return true if a month divider goes before the date: it is the first, or its month differs
     * from the previous date's.
     */
    public static boolean isMonthDivider(@Nullable Date date, @Nullable Date previousDate) {
        if (date == null) {
            return false;
        }
        if (previousDate == null) {
            return true;
        }
        Calendar calendar = toCalendar(date);
        Calendar previous = toCalendar(previousDate);
        return calendar.get(Calendar.YEAR) != previous.get(Calendar.YEAR)
                || calendar.get(Calendar.MONTH) != previous.get(Calendar.MONTH);
    }

    /**
     * @return the whole minutes from start to end (negative if end is earlier).
     */
    public static int minutesBetween(@Nullable Date start, @Nullable Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return (int) TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime());
    }

    /**
     * @return the calendar days from start's day to end's day (negative if end is earlier).
     */
    public static int daysBetween(@Nullable Date start, @Nullable Date end) {
        if (start == null || end == null) {
            return 0;
        }
        Calendar from = toCalendar(getMinOfDay(start));
        Calendar to = toCalendar(getMinOfDay(end));
        int days = 0;
        while (from.before(to)) {
            from.add(Calendar.DAY_OF_MONTH, 1);
            days++;
        }
        while (from.after(to)) {
            from.add(Calendar.DAY_OF_MONTH, -1);
            days--;
        }
        return days;
    }

    // ------ texts on screen

    public static String getDateByFormat(@Nullable Date date, @NonNull String pattern) {
        return format(date, pattern, Locale.getDefault());
    }

    /** e.g. 2024-03-01 */
    public static String getDueDateString(@Nullable Date date) {
        return format(date, "yyyy-MM-dd", Locale.US);
    }

    public static String getDueDateString(long timeInMillis) {
        return getDueDateString(new Date(timeInMillis));
    }

    /** e.g. Mar 1, 2024 3:00 PM */
    public static String getDateTimeString(@Nullable Date date) {
        return getDateByFormat(date, "MMM d, yyyy h:mm a");
    }

    /** e.g. Fri, Mar 1 at 3:00 PM */
    public static String getDateTimeString2(@Nullable Date date) {
        return getDateByFormat(date, "EEE, MMM d 'at' h:mm a");
    }

    /** The device locale's own date and time form. */
    public static String getLocaleDateTimeString(@Nullable Date date) {
        return date == null ? ""
                : DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /** e.g. 03/01/2024 3:00 PM */
    public static String getUSDateTimeString(@Nullable Date date) {
        return format(date, "MM/dd/yyyy h:mm a", Locale.US);
    }

    /** e.g. March 1, 2024 3:00 PM */
    public static String getFullUSDateTimeString(@Nullable Date date) {
        return format(date, "MMMM d, yyyy h:mm a", Locale.US);
    }

    /** e.g. March 1, 2024 */
    public static String getFullUsDateString(@Nullable Date date) {
        return format(date, "MMMM d, yyyy", Locale.US);
    }

    /** e.g. Mar 1, 2024 */
    public static String getSimpleDateTimeString(@Nullable Date date) {
        return getDateByFormat(date, "MMM d, yyyy");
    }

    /** e.g. Mar 1, 2024 */
    public static String getLibraryDateString(@Nullable Date date) {
        return getSimpleDateTimeString(date);
    }

    /** e.g. Mar 1, 2024 */
    public static String formatDate(long timeInMillis) {
        return getSimpleDateTimeString(new Date(timeInMillis));
    }

    /** e.g. 3:00 PM */
    public static String getSimpleTimeStamp(@Nullable Date date) {
        return getDateByFormat(date, "h:mm a");
    }

    /** The time for today's dates, else the day, e.g. 3:00 PM or Mar 1. */
    public static String getSimpleDateTimeStamp(@Nullable Date date) {
        return isSameDay(date, new Date()) ? getSimpleTimeStamp(date) : getDateByFormat(date, "MMM d");
    }

    /** e.g. March 2024 */
    public static String getDateWithMonth(@Nullable Date date) {
        return getDateByFormat(date, "MMMM yyyy");
    }

    /** e.g. Friday, Mar 1 */
    public static String getDateWithDayInWeek(@Nullable Date date) {
        return getDateByFormat(date, "EEEE, MMM d");
    }

    /** e.g. Mar */
    public static String getThreeCharacterMonth(@Nullable Date date) {
        return getDateByFormat(date, "MMM");
    }

    /** The hour of day, 00-23. */
    public static String getHourString(@Nullable Date date) {
        return format(date, "HH", Locale.US);
    }

    /** e.g. 3:00 PM */
    public static String getAmPm(@Nullable Date date) {
        return getDateByFormat(date, "h:mm a");
    }

    /** e.g. 3:00 PM */
    public static String getHourForPlanner(@Nullable Date date) {
        return getDateByFormat(date, "h:mm a");
    }

    /** e.g. Mar 1 */
    public static String getDateForPlanner(@Nullable Date date) {
        return getDateByFormat(date, "MMM d");
    }

    /** e.g. Mar 1, 3:00 PM */
    public static String getDateTimeForPlanner(@Nullable Date date) {
        return getDateByFormat(date, "MMM d, h:mm a");
    }

    /** e.g. Fri, Mar 1, 3:00 PM */
    public static String getDateForPlannerEvent(@Nullable Date date) {
        return getDateByFormat(date, "EEE, MMM d, h:mm a");
    }

    /** e.g. Fri, Mar 1 */
    public static String getDateForClassCalendar(@Nullable Date date) {
        return getDateByFormat(date, "EEE, MMM d");
    }

    /** e.g. 20240301_150000 */
    public static String getFileNameTimestampFromDate(@NonNull Date date) {
        return format(date, "yyyyMMdd_HHmmss", Locale.US);
    }

    /** The planner reminder's time of day, e.g. 8:00 PM. */
    public static SimpleDateFormat getFormatForPlannerReminder() {
        return new SimpleDateFormat("h:mm a", Locale.getDefault());
    }

    /**
     * @return the reminder's time of day from its API time, or null if there is none.
     */
    public static String getPlannerReminderTime(@Nullable String dueTime) {
        if (dueTime == null || dueTime.isEmpty()) {
            return null;
        }
        Date date = getDateFromUTCString(dueTime);
        if (date == null) {
            LogUtil.w(new PlannerReminderParseMessage(dueTime));
            return null;
        }
        return getFormatForPlannerReminder().format(date);
    }

    /** An event's times of day, e.g. 3:00 PM - 4:30 PM. */
    public static String getDuration(@Nullable Date start, @Nullable Date end) {
        return getHourForPlanner(start) + " - " + getHourForPlanner(end);
    }

    /** The time from start to end, e.g. 1:05:09 or 05:09. */
    public static String getDurationString(@Nullable Date start, @Nullable Date end) {
        if (start == null || end == null) {
            return "";
        }
        return getHoursMinutesSecondsString(end.getTime() - start.getTime());
    }

    /** e.g. 1:05:09, or 05:09 under an hour. */
    public static String getHoursMinutesSecondsString(long millis) {
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(Math.max(millis, 0)));
    }

    /** e.g. 1 hour 5 minutes; empty for no time. */
    public static String getHoursMinutesSecondsVerboseString(long millis) {
        long totalSeconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(millis, 0));
        int hours = (int) (totalSeconds / 3600);
        int minutes = (int) (totalSeconds % 3600 / 60);
        int seconds = (int) (totalSeconds % 60);
        StringBuilder builder = new StringBuilder();
        appendQuantity(builder, R.plurals.x_hours, hours);
        appendQuantity(builder, R.plurals.x_minutes, minutes);
        appendQuantity(builder, R.plurals.x_seconds, seconds);
        return builder.toString();
    }

    private static void appendQuantity(StringBuilder builder, int pluralsId, int quantity) {
        if (quantity > 0) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(Edmodo.getQuantityString(pluralsId, quantity));
        }
    }

    /**
     * @return how long ago the date was, e.g. "5 minutes ago" ("5 min. ago" abbreviated).
     */
    public static String getTimeSinceString(@Nullable Date date, boolean abbreviated) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                abbreviated ? DateUtils.FORMAT_ABBREV_RELATIVE : 0).toString();
    }

    /**
     * @return the date told relative to the clock's now, e.g. "Today", "Yesterday" or "In 2 days".
     */
    public static String getFormattedNearbyDateFromAPITime(@NonNull Context context,
            @NonNull CurrentTimeSyncClock clock, @Nullable Date date) {
        if (date == null) {
            return "";
        }
        return DateUtils.getRelativeTimeSpanString(date.getTime(), clock.getCurrentTimeMillis(),
                DateUtils.DAY_IN_MILLIS).toString();
    }

    // ------

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static String format(@Nullable Date date, String pattern, Locale locale) {
        return date == null ? "" : new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * The date of a time stamp given in seconds since 1970-01-01 UTC (the older library's
     * models carry such stamps).
     */
    public static Date dateFromSecondsSinceEpoch(long secondsSinceEpoch) {
        return new Date(secondsSinceEpoch * 1000L);
    }

    // ------ Calendar helpers of the older planner calendar (com.edmodo.progress.calendar)

    /**
     * Sets the calendar to the first moment (00:00:00.000) of its day.
     */
    public static void clearTimeOfDay(@NonNull Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Sets the calendar to the last moment (23:59:59.999) of its day.
     */
    public static void maxTimeOfDay(@NonNull Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND));
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND));
    }

    /**
     * @param month 1 for January ... 12 for December
     * @return the number of days of that month
     */
    public static int getMonthDaysCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month {@link Calendar#JANUARY} (0) ... {@link Calendar#DECEMBER} (11)
     * @return the first moment of the month's first day
     */
    public static Date getFirstDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTime();
    }

    /**
     * @return the date's YEAR, MONTH (0-based), DAY_OF_MONTH and DAY_OF_WEEK, in that order
     */
    public static int[] getCalendarFields(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK)};
    }

    /**
     * @return the first moment of the first day of the date's month
     */
    public static Date getMinDayOfMonth(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        clearTimeOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * @return the last moment of the last day of the date's month
     */
    public static Date getMaxDayOfMonth(@NonNull Date date) {
        Calendar calendar = toCalendar(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        maxTimeOfDay(calendar);
        return calendar.getTime();
    }

    // ------ Helpers of the older library (com.edmodo.androidlibrary)

    /** The US date format (e.g. 03/15/2021), whatever the device's locale. */
    public static SimpleDateFormat getUSDateFormat() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    /** The time from {@code start} to {@code end}, in milliseconds (negative when end is earlier). */
    public static long getTimeDifferenceInMillis(@NonNull Date start, @NonNull Date end) {
        return end.getTime() - start.getTime();
    }

    /** A time limit given in minutes as hours and minutes, e.g. 90 as 1:30. */
    public static String getHoursMinutesString(long minutes) {
        long m = Math.max(minutes, 0);
        return String.format(Locale.US, "%d:%02d", m / 60, m % 60);
    }
}
