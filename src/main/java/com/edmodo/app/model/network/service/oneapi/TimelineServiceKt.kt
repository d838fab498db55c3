/*
 * Wraps getTimelineList for a class calendar: assignments, quizzes and events in ascending order,
 * with excludeReviewed and includeStats true. The created, reviewed and hasSubmission filters are
 * left null.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.base.PageResult

fun TimelineService.getClassCalendarDaily(page: Int,
                                  groupIds: String?,
                                  minTime: String?,
                                  maxTime: String?,
                                  perPage: Int): PageResult<TimelineItem> {
    return getTimelineList(page, "assignment,quiz,event", groupIds,
        null, null, true, true, null,
        "ascending", minTime, maxTime, true, perPage)
}
