/*
 * Deferred task that asks the fragment to load calendar data for the year and month of the given
 * calendar day.
 */
package com.edmodo.progress.calendar

import com.haibin.calendarview.Calendar

internal class WeekChangeFirstRunnable(private val thisRun: Calendar, private val fragment: StudentPlannerCalendarFragment, private val weekBeinCalendarKey: String): Runnable {
    override fun run() {
        //加载日历数据
        fragment.addCalendarData(
            thisRun.year,
            thisRun.month
        )
    }
}
