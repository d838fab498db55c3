/*
 * Fetches the first page of the current user's submissions for a cached assignment through a
 * suspending network call.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.network.OneAPI

internal class AssignmentSubmissionsRequest(private val cacheContent: TimelineContent) {

    /**
     * The cast throws ClassCastException unless the cached content is an Assignment.
     */
    suspend operator fun invoke() =
            OneAPI.assignment.getUserAllSubmissions((cacheContent as Assignment).id, Session.getCurrentUserId(), true, page = 1)
}
