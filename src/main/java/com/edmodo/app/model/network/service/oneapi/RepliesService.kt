/*
 * Declares the reply calls: two paged reads, create, delete, and a PUT that sets the moderated
 * flag. Both reads hit the threaded replies endpoint with id-descending sorting fixed in the URL.
 * They differ only in filtering by messageId or by parentReplyId.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface RepliesService {
    /**
     * perPage defaults to 10 here and in the parent-reply variant below.
     */
    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByMessageId(
        @Query page: Int,
        @Query messageId: Long,
        @Query perPage: Int = 10
    ): PageResult<Reply>

    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByParentReplyId(
        @Query page: Int,
        @Query parentReplyId: Long,
        @Query perPage: Int = 10
    ): PageResult<Reply>

    /**
     * messageId and parentReplyId both default to null, and neither is enforced here. text and
     * attachments are always required.
     */
    @POST(url = "/replies")
    fun createReply(
        @BodyField messageId: Long? = null,
        @BodyField parentReplyId: Long? = null,
        @BodyField text: String,
        @BodyField attachments: AttachmentParams
    ): Reply?

    @DELETE(url = "/replies/{replyId}")
    fun deleteReplyById(
        @Path replyId: Long
    )

    /**
     * When only replyId is given, the body carries moderated=false.
     */
    @PUT(url = "/replies/{replyId}")
    fun acceptModeratedReply(
        @Path replyId: Long,
        @BodyField moderated: Boolean = false
    ): Reply?
}
