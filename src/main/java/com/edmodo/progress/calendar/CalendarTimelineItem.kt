/*
 * One timeline row, made of its date, a header flag, an optional timeline item and its selected
 * state.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem

import java.util.Date

class CalendarTimelineItem(
        var belongDate: Date,
        var needShowHeader: Boolean = false,
        var timelineItem: TimelineItem? = null,
        var isSelected: Boolean = false)
