/*
 * Matches calendar rows whose timeline item id equals the id of the mark-as-done event's item; a
 * null row or item compares as a null id.
 */
package com.edmodo.progress.calendar

import com.edmodo.androidlibrary.SubscribeEvent
import com.edmodo.library.ui.base.IEdmRecyclerAdapter

class TimelineItemMarkAsDoneFilter(
    private val timelineItemChanged: SubscribeEvent.TimelineItemMarkAsDoneChanged
) : IEdmRecyclerAdapter.DataFilter<CalendarTimelineItem> {

    override fun check(t: CalendarTimelineItem?): Boolean {
        return t?.timelineItem?.id == timelineItemChanged.timelineItem.id
    }

}
