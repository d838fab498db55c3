/*
 * Reads, creates and deletes announcement replies. Both reads hit the same threaded-JSON endpoint,
 * sorted by id in descending order. One filters by the announcement's message id and the other by
 * a parent reply id, which gives a thread's top level or one reply's children. Pages default to
 * 10.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementRepliesService {

    /**
     * The sort sits in the URL, so page 1 always starts with the highest reply ids. The result may
     * be null.
     */
    @GET(url = "/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getAnnouncementRepliesByMessageId(@Query("page") page: Int, @Query("messages_id") messageId: Long, @Query("per_page") perPage: Int = 10):
            PageResult<Reply>?

    @GET(url = "/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getAnnouncementRepliesByParentReplyId(@Query("page") page: Int, @Query("parent_id") parentReplyId: Long, @Query("per_page") perPage: Int = 10):
            PageResult<Reply>?

    @POST(url = "/announcement_replies")
    fun createAnnouncementReply(
            @BodyField messageId: Long? = null,
            @BodyField parentReplyId: Long? = null,
            @BodyField text: String,
            @BodyField attachments: AttachmentParams
    ): Reply

    @DELETE(url = "/announcement_replies/{replyId}")
    fun deleteAnnouncementReplyById(@Path("replyId") replyId: Long)

}
