/*
 * Pairs a list of timeline rows with a map of calendar schemes keyed by string.
 */
package com.edmodo.progress.calendar

import com.haibin.calendarview.Calendar

class CalendarSectionAndScheme(
        val sections: List<CalendarTimelineItem>,
        val schemes: HashMap<String, Calendar>)
