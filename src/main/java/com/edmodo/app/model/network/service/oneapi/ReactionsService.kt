/*
 * Declares calls to page through the reactions on a message, add a reaction to a message or a
 * reply, and delete a reaction by id.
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

/**
 * For reaction operations.
 *
 */
interface ReactionsService {

    /**
     * messageIds takes a single Long, and a page holds ten reactions by default.
     */
    @GET("/reactions")
    fun getReactionsPageByMessageId(
            @Query("message_ids") messageIds: Long,
            @Query("page") page: Int,
            @Query("per_page") perPage: Int = 10
    ): PageResult<Reaction>

    /**
     * Both target ids default to null, so the caller chooses message or reply. The reaction kind
     * defaults to like_it.
     */
    @POST("/reactions")
    fun createReaction(@BodyField("message_id") messageId: Long? = null,
                       @BodyField("reply_id") replyId: Long? = null,
                       @BodyField("reaction") reaction: String = "like_it"
    ): Reaction

    @DELETE("/reactions/{reactionId}")
    fun deleteReactionById(@Path("reactionId") reactionId: String)
}
