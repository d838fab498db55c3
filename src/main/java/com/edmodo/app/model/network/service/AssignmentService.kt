/*
 * Declares the assignment HTTP endpoints as annotated interface methods, covering submissions,
 * their replies, assignments and assignment templates. The verb annotation gives each path. @Path
 * values fill its {placeholders}, @Query values become query parameters and @BodyField values make
 * up the body. The return type names what the response is read into. Unannotated parameters such
 * as dueAtDate appear only in the defaults of later annotated parameters, which Kotlin allows
 * because a default may refer to any parameter declared before it.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.assignments.AssignmentTemplate
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

import java.util.Date

interface AssignmentService {
    @POST(url = "/assignment_submissions")
    fun createAssignmentSubmission(
        @BodyField assignmentId: Long,
        @BodyField content: String,
        @BodyField attachments: AttachmentParams? = null
    ): AssignmentSubmission

    @GET(url = "/assignment_submissions")
    fun getAssignmentSubmissions(
        @Query assignmentId: Long,
        @Query page: Int,
        @Query perPage: Int = 10,
        @Query latest: Boolean = true
    ): PageResult<AssignmentSubmission>

    /**
     * Carries the same "assignment" cache group and forceRequest setting as getUserAllSubmissions,
     * so both responses fall under one group name. Replies default to sortDirection "ascending"
     * with 30 per page.
     */
    @Cache(
        groupName = "assignment",
        forceRequest = true
    )
    @GET(url = "/assignment_submission_replies")
    fun getSubmissionReplies(
        @Query assignmentId: Long,
        @Query userId: Long,
        @Query page: Int,
        @Query perPageSize: Int = 30,
        @Query sortDirection: String? = "ascending"
    ): PageResult<Reply>

    @DELETE(url = "/assignment_submission_replies/{replyId}")
    fun deleteSubmissionReplies(@Path replyId: Long)

    @Cache(
        groupName = "assignment",
        forceRequest = true
    )
    /**
     * Hits the same path as getAssignmentSubmissions, but filters by creatorId with latest false.
     * It asks for page 1 of up to 999 entries, so one call returns a creator's whole history for
     * the assignment unless that exceeds 999.
     */
    @GET(url = "/assignment_submissions")
    fun getUserAllSubmissions(
        @Query assignmentId: Long,
        @Query creatorId: Long,
        @Query latest: Boolean = false,
        @Query page: Int = 1,
        @Query perPage: Int = 999
    ): PageResult<AssignmentSubmission>

    /**
     * updateViewableStatus and updateLockStatus both PUT to /assignments/{id}. Each sends only its
     * one flag in the body and reads back the Assignment.
     */
    @PUT(url = "/assignments/{id}")
    fun updateViewableStatus(@Path id: Long, @BodyField viewableInGradebook: Boolean): Assignment

    @PUT(url = "/assignments/{id}")
    fun updateLockStatus(@Path id: Long, @BodyField lockAfterDue: Boolean): Assignment

    @DELETE(url = "/assignments/{id}")
    fun deleteAssignment(@Path id: Long): String

    /**
     * createTemplate is derived from libraryItemId: 42 gives false, while null or 0 gives null.
     * dueAt and postAt default to DateUtil's UTC-with-zone strings for dueAtDate and postAtDate,
     * so the Date parameters must stay declared before those fields. Passing dueAt or postAt
     * explicitly overrides the conversion.
     */
    @POST(url = "/assignments")
    fun createAssignment(
        @BodyField libraryItemId: Long? = null,
        @BodyField title: String,
        @BodyField description: String,
        @BodyField lockAfterDue: Boolean,
        @BodyField saveToGradebook: Boolean,
        dueAtDate: Date?,
        postAtDate: Date?,
        @BodyField recipients: RecipientParams,
        @BodyField attachments: AttachmentParams? = null,
        @BodyField dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate),
        @BodyField postAt: String? = DateUtil.getUTCFormattedStringWithZone(postAtDate),
        @BodyField createTemplate: Boolean? = if (libraryItemId != null && libraryItemId != 0L) false else null
    ): Assignment

    /**
     * Edits the assignment through its message, so body names are given explicitly under
     * content.item, with recipients at the top level. The response is read as a Message, not an
     * Assignment.
     */
    @PUT(url = "/messages/{messageId}")
    fun updateAssignmentWithMessage(
        @Path messageId: Long,
        @BodyField(name = "content.item.title") title: String,
        @BodyField(name = "content.item.description") description: String,
        dueAtDate: Date?,
        @BodyField(name = "recipients") recipients: RecipientParams,
        @BodyField(name = "content.item.attachments") attachments: AttachmentParams? = null,
        @BodyField(name = "content.item.due_at") dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate)
    ): Message

    @PUT(url = "/assignments/{assignmentId}")
    fun updateAssignmentWithNonMessage(
        @Path assignmentId: Long,
        @BodyField title: String,
        @BodyField description: String,
        dueAtDate: Date?,
        @BodyField attachments: AttachmentParams? = null,
        @BodyField dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate)
    ): Assignment

    @POST(url = "/assignment_templates")
    fun createAssignmentTemplate(
        @BodyField title: String,
        @BodyField description: String,
        @BodyField attachments: AttachmentParams? = null
    ): AssignmentTemplate

    @PUT(url = "/assignment_templates/{id}")
    fun updateAssignmentTemplate(
        @Path id: Long,
        @BodyField title: String,
        @BodyField description: String,
        @BodyField attachments: AttachmentParams? = null
    ): AssignmentTemplate
}
