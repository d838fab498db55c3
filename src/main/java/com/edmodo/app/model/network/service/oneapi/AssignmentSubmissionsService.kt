/*
 * Declares reading, listing and creating assignment submissions. Listing comes in two forms: a
 * paged list for an assignment, and one large page for a single creator. Attachments on create are
 * optional.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AssignmentSubmissionsService {
    @GET(url = "/assignment_submissions/{id}")
    fun getAssignmentSubmissionById(
        @Path id: Long
    ): AssignmentSubmission

    /**
     * latest defaults to true, so by default each page is meant to hold only the newest submission
     * per entry, ten per page.
     */
    @GET(url = "/assignment_submissions")
    fun getAssignmentSubmissions(
        @Query assignmentId: Long,
        @Query page: Int,
        @Query perPage: Int = 10,
        @Query latest: Boolean = true
    ): PageResult<AssignmentSubmission>

    /**
     * Marked for a forced request in the "assignment" cache group. With page 1 and perPage 999,
     * one call returns up to 999 submissions by creatorId. latest is false, so earlier submissions
     * are asked for too.
     */
    @Cache(forceRequest = true, groupName = "assignment")
    @GET(url = "/assignment_submissions")
    fun getUserAllSubmissions(
        @Query assignmentId: Long,
        @Query creatorId: Long,
        @Query latest: Boolean = false,
        @Query page: Int = 1,
        @Query perPage: Int = 999
    ): PageResult<AssignmentSubmission>

    @POST(url = "/assignment_submissions")
    fun createAssignmentSubmission(
        @BodyField assignmentId: Long,
        @BodyField content: String,
        @BodyField attachments: AttachmentParams? = null
    ): AssignmentSubmission
}
