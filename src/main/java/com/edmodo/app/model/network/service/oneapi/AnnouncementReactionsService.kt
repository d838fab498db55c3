/*
 * Lists, deletes and creates reactions on announcements and their replies.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnouncementReactionsService {

    /**
     * The single id is sent as announcement_replies_id. Pages hold 10 reactions unless perPage
     * says otherwise.
     */
    @GET(url = "/announcement_reactions")
    fun getReactionsList(@Query("page") page: Int, @Query("announcement_replies_id") messageIds: Long, @Query("per_page") perPage: Int = 10)
            : PageResult<Reaction>

    @DELETE(url = "/announcement_reactions/{reactionId}")
    fun deleteAnnouncementReactionById(@Path("reactionId") reactionId: String)

    /**
     * messageId and replyId both default to null, so the caller picks which target to send.
     * reaction defaults to "like_it".
     */
    @POST(url = "/announcement_reactions")
    fun createAnnouncementReaction(@BodyField messageId: Long? = null,
                                   @BodyField replyId: Long? = null,
                                   @BodyField reaction: String = "like_it")
            : Reaction

}
