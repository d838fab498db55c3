package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * API access service for Assignment Submission Replies
 */
interface AssignmentSubmissionRepliesService {
    /**
     * Get all replies of a student's submission
     */
    @Cache(forceRequest = true, groupName = "assignment")
    @GET(url = "/assignment_submission_replies")
    fun getSubmissionReplies(
        @Query assignmentId: Long,
        @Query userId: Long,
        @Query page: Int,
        @Query perPageSize: Int = 30,
        @Query sortDirection: String = "ascending"
    ): PageResult<Reply>

    /**
     * Create a reply under student's submission
     */
    @POST(url = "/assignment_submission_replies")
    fun createSubmissionReply(
        @BodyField(name = "assignment_submission_reply_parent_info.submitter_id") submitterId: Long,
        @BodyField(name = "assignment_submission_reply_parent_info.assignment_id") assignmentId: Long,
        @BodyField text: String,
        @BodyField attachments: AttachmentParams? = null
    ): Reply

    /**
     * Get the content of a reply by reply id
     */
    @GET(url = "/assignment_submission_replies/{replyId}")
    fun getSubmissionReplyById(
        @Path replyId: Long
    ): Reply

    /**
     * Delete reply of a student's submission
     */
    @DELETE(url = "/assignment_submission_replies/{replyId}")
    fun deleteSubmissionReplyById(
        @Path replyId: Long
    )
}
