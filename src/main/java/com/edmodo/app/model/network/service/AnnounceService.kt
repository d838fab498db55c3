/*
 * Declares the announcement endpoints: paged lists of announcements, reactions and replies, lookup
 * by id, hiding and allowed recipients. The paged calls take a page number and default to 10 items
 * per page.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reaction
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface AnnounceService {

    /**
     * Shares the "announce" cache group with getAnnouncementById, with forceRequest set on both.
     * By default hidden items are left out and the "auto" role filter is used. The extension
     * helpers pass "school" or "district" as institutionType.
     */
    @Cache(forceRequest = true, groupName = "announce")
    @GET("/announcements")
    fun getAnnouncements(@Query page: Int, @Query institutionType: String, @Query institutionId: Long, @Query perPage: Int = 10, @Query withoutHide: Boolean = true, @Query filterRole: String = "auto"): PageResult<Announcement>

    @GET("/announcement_reactions")
    fun getReactionsList(@Query page: Int, @Query messageIds: Long, @Query perPage: Int = 10): PageResult<Reaction>

    @PUT("/announcements/{messageId}/hide")
    fun hideAnnouncements(@Path messageId: Long): String

    @GET("/announcements/{announcementId}/allowed_recipients")
    fun getAllowedRecipients(@Path announcementId: Long): Map<String, @JvmSuppressWildcards Any>

    @Cache(forceRequest = true, groupName = "announce")
    @GET("/announcements/{messageId}")
    fun getAnnouncementById(@Path messageId: Long): Announcement

    /**
     * Both reply queries use the same endpoint with the sort fixed in the path to descending id.
     * This one filters by message, and the next filters by parent reply for nested threads.
     */
    @GET("/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getAnnouncementRepliesByMessageId(@Query page: Int, @Query messageId: Long, @Query perPage: Int = 10): PageResult<Reply>

    @GET("/announcement_replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByParentReplyId(@Query page: Int, @Query parentReplyId: Long, @Query perPage: Int = 10): PageResult<Reply>
}
