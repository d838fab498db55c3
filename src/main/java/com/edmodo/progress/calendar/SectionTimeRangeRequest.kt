package com.edmodo.progress.calendar

import java.util.Date

/**
 * A fetch of the planner's items between minDate and maxDate for the fragment whose list shows
 * them, as TimeRangeSectionUpdate reads it.
 */
internal class SectionTimeRangeRequest(val fragment: StudentPlannerCalendarFragment, val minDate: Date, val maxDate: Date)
