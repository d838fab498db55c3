/*
 * Declares a paged lookup of the recipients of one assignment; each call returns one PageResult,
 * so callers step through pages by raising page.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * API access service for getting assignment recipients
 */
interface AssignmentRecipientsService {
    /**
     * Unless overridden, results are sorted by last name ascending, ten per page, and status is
     * null so that filter can be left out.
     */
    @GET(url = "/assignment_recipients")
    fun getAssignmentRecipients(
        @Query page: Int,
        @Query assignmentId: Long,
        @Query status: String? = null,
        @Query sort: String = "last_name",
        @Query sortDirection: String = "ascending",
        @Query perPage: Int = 10
    ): PageResult<AssignmentRecipient>
}
