/*
 * Deferred task that loads the fragment's calendar data for the year and month held by the given
 * calendar day.
 */
package com.edmodo.progress.calendar

import com.haibin.calendarview.Calendar

internal class WeekChangeSecondRunnable(private val thisRun: Calendar, private val fragment: StudentPlannerCalendarFragment, private val weekBeinCalendarKey: String): Runnable {
    override fun run() {
        fragment.addCalendarData(
            thisRun.year,
            thisRun.month
        )

    }
}
