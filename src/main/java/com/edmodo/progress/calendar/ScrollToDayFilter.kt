/*
 * Matches timeline items on one given date, reusing the supplied Calendar to read each item's date
 * fields.
 */
package com.edmodo.progress.calendar

import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import java.util.Calendar

class ScrollToDayFilter(private val currCalendar: Calendar, private val year: Int, private val dayOfMonth: Int, private val month: Int) : IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem> {
    override fun check(t: CalendarTimelineItem?): Boolean {
        currCalendar.time = t?.belongDate
        // Calendar.MONTH counts from 0, so month is one-based: 3 matches March.
        return currCalendar.get(Calendar.YEAR) == year && currCalendar.get(Calendar.MONTH) == month - 1 && currCalendar.get(Calendar.DAY_OF_MONTH) == dayOfMonth
    }
}
