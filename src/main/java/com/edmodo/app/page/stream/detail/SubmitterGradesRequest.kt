/*
 * Fetches the current user's grades for a cached assignment, passing the "assignment" type label
 * to the grade service.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.stream.TimelineContent
import com.edmodo.app.model.network.OneAPI

internal class SubmitterGradesRequest(private val cacheContent: TimelineContent) {

    /**
     * The cast fails with ClassCastException for any content that is not an Assignment.
     */
    suspend operator fun invoke() =
            OneAPI.grade.getSubmitterGrades("assignment", (cacheContent as Assignment).id, Session.getCurrentUserId(), 1)
}
