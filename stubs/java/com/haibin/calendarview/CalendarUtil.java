// Part of the stand-in for the com.haibin.calendarview library (not served): date arithmetic of the grid.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/** Days are counted as whole days since 1970-01-01 (UTC), which keeps the grid free of DST shifts. */
final class CalendarUtil {

    static final int MIN_YEAR = 1971;
    static final int MAX_YEAR = 2100;

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private CalendarUtil() {
    }

    static int dayNumber(int year, int month, int day) {
        GregorianCalendar c = new GregorianCalendar(UTC);
        c.clear();
        c.set(year, month - 1, day);
        return (int) (c.getTimeInMillis() / DAY_MILLIS);
    }

    static int dayNumber(Calendar calendar) {
        return dayNumber(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    static int today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return dayNumber(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    static Calendar fromDayNumber(int dayNumber) {
        GregorianCalendar c = new GregorianCalendar(UTC);
        c.setTimeInMillis(dayNumber * DAY_MILLIS);
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentDay(dayNumber == today());
        return calendar;
    }

    /**
     * First day of the week holding the given day. weekStart is 1 (Sunday), 2 (Monday) or 7
     * (Saturday), as in WeekBar.
     */
    static int weekStartOf(int dayNumber, int weekStart) {
        // 1970-01-01 was a Thursday (4), with Sunday as 0.
        int week = ((dayNumber + 4) % 7 + 7) % 7;
        return dayNumber - (week - (weekStart - 1) + 7) % 7;
    }

    static int monthCount() {
        return (MAX_YEAR - MIN_YEAR + 1) * 12;
    }

    static int monthPosition(int year, int month) {
        return (year - MIN_YEAR) * 12 + month - 1;
    }

    static int yearOfMonthPosition(int position) {
        return MIN_YEAR + position / 12;
    }

    static int monthOfMonthPosition(int position) {
        return position % 12 + 1;
    }

    /** The six weeks (42 days) shown for a month, starting on the week start on or before the 1st. */
    static List<Calendar> monthDays(int year, int month, int weekStart) {
        return days(weekStartOf(dayNumber(year, month, 1), weekStart), 42);
    }

    static int weekCount(int weekStart) {
        return weekPosition(dayNumber(MAX_YEAR, 12, 31), weekStart) + 1;
    }

    static int weekPosition(int dayNumber, int weekStart) {
        return (weekStartOf(dayNumber, weekStart) - weekStartOf(dayNumber(MIN_YEAR, 1, 1), weekStart)) / 7;
    }

    static int firstDayOfWeekPosition(int position, int weekStart) {
        return weekStartOf(dayNumber(MIN_YEAR, 1, 1), weekStart) + position * 7;
    }

    static List<Calendar> weekDays(int position, int weekStart) {
        return days(firstDayOfWeekPosition(position, weekStart), 7);
    }

    private static List<Calendar> days(int first, int count) {
        List<Calendar> days = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            days.add(fromDayNumber(first + i));
        }
        return days;
    }
}
