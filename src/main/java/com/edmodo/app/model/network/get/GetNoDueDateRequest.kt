package com.edmodo.app.model.network.get

import android.text.TextUtils

import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.OneAPIRequest

class GetNoDueDateRequest(groupIdArray: List<Long>?, callback: NetworkCallbackWithHeaders<List<TimelineItem>>) : OneAPIRequest<List<TimelineItem>>(0, API_NAME, callback) {

    init {
        addSegment(SEGMENT_NAME)
        // With a null or empty list, neither group_ids nor task_class_type is added, so the
        // request is not filtered by group.
        if (groupIdArray != null && !groupIdArray.isEmpty()) {
            // Joins ids with commas, for example [3, 7] becomes "3,7".
            val groupIds = TextUtils.join(",", groupIdArray)
            addUrlParam("group_ids", groupIds)
            addUrlParam("task_class_type", TASK_CLASS_TYPE)
        }
    }

    companion object {
        private const val API_NAME = "todos"
        private const val SEGMENT_NAME = "undated_tasks"
        private const val STATUS_TYPE = "upcoming/overdue/completed"
        private const val TASK_CLASS_TYPE = "group"
    }
}
