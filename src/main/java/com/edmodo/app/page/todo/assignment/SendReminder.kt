/*
 * Suspending call that sends a reminder for one timeline item. A NetworkError is logged instead of
 * thrown, so callers see no failure.
 */
package com.edmodo.app.page.todo.assignment

import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.page.todo.assignment.source.AssignmentDataSource
import com.edmodo.library.core.LogUtil

suspend fun sendReminder(timelineItemId: Long, pathPrefix: String) {
    try {
        // The path is the prefix with the id appended. For example, prefix "a/" and id 7 give
        // "a/7".
        AssignmentDataSource.sendToReminder(timelineItemId, pathPrefix + timelineItemId)
    } catch (e: NetworkError) {
        LogUtil.e { "send to $timelineItemId error $e" }
    }
}
