package com.edmodo.androidlibrary.network.get

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.network.EdmodoRequest
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest
import com.edmodo.app.util.DateUtil
import java.util.Date

/**
 * Request for getting a list of items for a date range on the calendar section
 * of the student's **Planner**.
 *
 * If a date is set to null, then that boundary will be ignored.
 *
 * @param minTime minimum date for the range
 * @param maxTime maximum date for the range
 * @param groupIds list of group IDs to include in the result. If null or blank, then all groups.
 * @param callback the network response callback.
 */
class GetPlannerCalendarRequest(
        minTime: Date?,
        maxTime: Date?,
        groupIds: String?,
        callback: NetworkCallbackWithHeaders<List<TimelineItem>>
) : OneAPIRequest<List<TimelineItem>>(EdmodoRequest.Method.GET, API_NAME, callback) {

    init {
        addSegment(SEGMENT_NAME)
        addUrlParam("types", ALL_TYPE)
        // Null and blank strings both omit group_ids, so the request covers all groups.
        groupIds?.let { ids ->
            if (ids.isNotBlank()) {
                addUrlParam("group_ids", ids)
            }
        }
        // Each bound is sent only when set; a null date leaves that side of the range open.
        minTime?.let {
            // Dates are sent as UTC strings carrying their zone.
            addUrlParam("min_time", DateUtil.getUTCFormattedStringWithZone(it))
        }
        maxTime?.let {
            addUrlParam("max_time", DateUtil.getUTCFormattedStringWithZone(it))
        }
    }

    companion object {
        private const val API_NAME = "todos"
        private const val SEGMENT_NAME = "planner"
        /**
         * Public and not used by this request itself.
         */
        const val PAGE_SIZE = 20
        /**
         * Every item type is always requested; callers cannot narrow it.
         */
        private const val ALL_TYPE = "assignment,quiz,event,task"
    }
}
