package com.edmodo.androidlibrary.network.get

import android.text.TextUtils
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * Request for getting to do items that have no due date.
 *
 * @param groupIdArray list of group IDs that we want to load the items from
 * @param callback the network response callback
 */
class GetNoDueDateRequest(groupIdArray: List<Long>?,
                          callback: NetworkCallbackWithHeaders<List<TimelineItem>>)
        : OneAPIRequest<List<TimelineItem>>(0, API_NAME, callback) {
    init {
        addSegment(SEGMENT_NAME)

        // A null or empty list sends neither group_ids nor task_class_type, so the request is not
        // narrowed to any group.
        if (groupIdArray?.isNotEmpty() == true) {
            // Joined as a comma separated string, e.g. [12, 34] becomes "12,34".
            val groupIds = TextUtils.join(",", groupIdArray)
            addUrlParam("group_ids", groupIds)
            addUrlParam("task_class_type", TASK_CLASS_TYPE)
        }
    }

    companion object {
        private const val API_NAME = "todos"
        private const val SEGMENT_NAME = "undated_tasks"
        private const val TASK_CLASS_TYPE = "group"
        /**
         * Not referenced by any request built in this class.
         */
        private const val STATUS_TYPE = "upcoming/overdue/completed"
    }
}
