/*
 * Declares the stream endpoints as annotated interface methods. Each method pairs a fixed URL,
 * whose query string holds the filters that never change, with @Query or @Path parameters for the
 * values that vary per call. Most list calls take a page number and a perPage count and return a
 * PageResult of stream items, events, replies or moderated posts; the rest return single objects
 * or plain lists. The extension functions in StreamServiceKt build some of the argument
 * combinations, such as reply permission content, parent stream filters and community event
 * filters.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ParentStreamSourceContainer
import com.edmodo.app.model.datastructure.Permission
import com.edmodo.app.model.datastructure.onboarding.OnboardingChecklists
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.FeedCard
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPosts
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.ABTestUtils
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface StreamService {
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?item_types=message,activity_studio&message_content_types=note,poll,timeline_item,app_message&timeline_item_types=assignment,quiz")
    fun getPublisherStreamItems(@Query page: Int,
                                @Query userIds: Long,
                                @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * Unlike the publisher query, item types here are a parameter, so a caller can change them.
     * Message content types stay fixed in the URL.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?context=group&message_content_types=note,poll,timeline_item,app_message")
    fun getGroupStreamItems(@Query page: Int,
                            @Query groupIds: Long,
                            @Query itemTypes: String? = "event,message,template_message,video,activity_studio",
                            @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * All six institution filters default to null. The extension getCommunityEvents in
     * StreamServiceKt fills a subset of them from a Community's type and the session's role and
     * institution.
     */
    @Cache(forceRequest = true, groupName = "event")
    @GET(url = "/events?type=received&sort=start_date&sort_direction=descending")
    fun getCommunityEvents(@Query page: Int,
                           @Query districts: Long? = null,
                           @Query parentDistricts: Long? = null,
                           @Query publicDistricts: Long? = null,
                           @Query schools: Long? = null,
                           @Query parentSchools: Long? = null,
                           @Query publicSchools: Long? = null,
                           @Query perPage: Int = 5
    ): PageResult<Event>

    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?context=home")
    fun getMainStreamItems(@Query page: Int,
                           @Query minId: Long? = null,
                           @Query messageContentTypes: String? = if (Session.isStudent()) {
                               "note,poll,timeline_item,app_message"
                           } else {
                               "note,poll"
                           },
                           @Query itemTypes: String? = if (Session.isStudent()) {
                               "event,message,template_message,video,activity_studio"
                           } else {
                               "message,activity_studio"
                           },
                           @Query templateTypes: String? = if (Session.isStudent()) "html" else null,

                           @Query perPage: Int = 5,
                           @Query includeTrendingHashtags: Boolean? = if (Session.getCurrentUserType() == User.TYPE_TEACHER
                                   && !ABTestUtils.isRemoveHashtagFromHomePageEnabled()
                                   && page == 19 / perPage + 1) {
                               true
                           } else {
                               null
                           }
    ): PageResult<StreamItem>

    /**
     * The extension getParentMainStreamItems(page, source) sets exactly one of these four id
     * filters from a ParentStreamSource and leaves the others null.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?context=child")
    fun getParentMainStreamItems(@Query page: Int,
                                 @Query childId: Long? = null,
                                 @Query groupIds: Long? = null,
                                 @Query schoolIds: Long? = null,
                                 @Query districtIds: Long? = null,
                                 @Query itemTypes: String? = "message",
                                 @Query messageContentTypes: String? = "note,poll,app_message",
                                 @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * Returns a plain list rather than a PageResult, so it takes no page parameter.
     */
    @Cache(forceRequest = true)
    @GET(url = "/parent_streams")
    fun getParentStreamsContainers(): List<ParentStreamSourceContainer>

    @GET(url = "/messages/{message_id}.replies_threaded_json")
    fun getMessageById(@Path messageId: Long): Message

    /**
     * Replies come sorted by id in descending order, ten per page by default. This variant filters
     * by a parent reply and the next one by a message.
     */
    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByParentReplyId(@Query page: Int,
                                  @Query parentReplyId: Long,
                                  @Query perPage: Int = 10
    ): PageResult<Reply>

    @GET(url = "/replies.replies_threaded_json?sort=id&sort_direction=descending")
    fun getRepliesByMessageId(@Query page: Int,
                              @Query messageId: Long,
                              @Query perPage: Int = 10
    ): PageResult<Reply>

    /**
     * Message permissions take the id of an existing message. The reply query below asks for
     * create, retrieve, update and destroy in one request.
     */
    @GET(url = "/permissions?resource_type=message")
    fun getMessagePermission(@Query id: Long): List<Permission>

    // content is a JSON object holding message_id or parent_reply_id plus an empty text
    @GET(url = "/permissions?actions=create,retrieve,update,destroy&resource_type=reply")
    fun getReplyPermission(@Query content: String): List<Permission>

    @GET(url = "/feed_cards/recommended")
    fun getFeedCard(): FeedCard

    /**
     * Moderated posts mix messages, replies and sub-replies. Page is optional here and maxId is
     * also accepted, with 20 per page by default.
     */
    @GET(url = "/moderated_items?item_types=message,reply,sub_reply")
    fun getModeratedItems(@Query page: Int? = null,
                          @Query groupId: Long,
                          @Query maxId: Long? = null,
                          @Query perPage: Int = 20
    ): PageResult<ModeratedPosts>

    /**
     * Checklists are fetched per user through the path id, with no paging.
     */
    @GET(url = "/onboarding_checklists/{user_id}")
    fun getOnboardingChecklists(@Path userId: Long): OnboardingChecklists
}
