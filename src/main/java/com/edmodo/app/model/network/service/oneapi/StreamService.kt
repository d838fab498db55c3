package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.util.ABTestUtils
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.Query

/**
 * Every stream call shares the "stream_items" cache group and forces a network request.
 */
interface StreamService {

    /**
     * Get main stream page items.
     *
     * @param page Stream page.
     * @param minId The maximum message id already loaded.
     * @param messageContentTypes Items of message types. Note, poll, etc..
     * @param itemTypes Items of types. Message, event, etc..
     * @param templateTypes Template types; html for students by default.
     * @param perPage Size of items per page.
     * @param includeTrendingHashtags Include trending hashtags. Pass in null if no data needed.
     */
    @GET(url = "/stream.replies_threaded_json?context=home")
    @Cache(forceRequest = true, groupName = "stream_items")
    fun getMainStreamItems(
        @Query page: Int,
        @Query minId: Long? = null,
        @Query messageContentTypes: String =
            if (Session.isStudent())
                "note,poll,timeline_item,app_message"
            else
                "note,poll",
        @Query itemTypes: String =
            if (Session.isStudent())
                "event,message,template_message,video,activity_studio"
            else
                "message,activity_studio",
        @Query templateTypes: String? =
            if (Session.isStudent())
                "html"
            else
                null,
        @Query perPage: Int = 5,
        // true only for user type 1 on page 19 / perPage + 1 while the hashtag removal test is off
        @Query includeTrendingHashtags: Boolean? =
            if (Session.getCurrentUserType() == User.TYPE_TEACHER
                && !ABTestUtils.isRemoveHashtagFromHomePageEnabled()
                && (page == (19 / perPage + 1))
            ) true else null
    ): PageResult<StreamItem>

    /**
     * Get group stream page items.
     *
     * @param page Stream page.
     * @param groupIds Indicates which group context of the stream to load.
     * @param itemTypes Items of types. Message, event, etc..
     * @param perPage Size of items per page.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?context=group&message_content_types=note,poll,timeline_item,app_message")
    fun getGroupStreamItems(
        @Query page: Int,
        @Query groupIds: Long,
        @Query itemTypes: String =
            "event,message,template_message,video,activity_studio",
        @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * Get publisher stream page items.
     *
     * @param page Stream page.
     * @param userIds Indicates which publisher context of the stream to load.
     * @param perPage Size of items per page.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json" +
            "?item_types=message,activity_studio&message_content_types=note,poll,timeline_item,app_message&timeline_item_types=assignment,quiz")
    /**
     * Item, content and timeline types are fixed in the URL; userIds picks the publisher.
     */
    fun getPublisherStreamItems(
        @Query page: Int,
        @Query userIds: Long,
        @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * Get community stream page items.
     *
     * @param page Stream page.
     * @param perPage Size of items per page.
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?item_types=message,activity_studio&message_content_types=note,poll,timeline_item,app_message&timeline_item_types=assignment,quiz")
    fun getCommunityStreamItems(
        @Query page: Int,
        @Query userIds: Long? = null,
        @Query subjectCommunityIds: Long? = null,
        @Query districtIds: Long? = null,
        @Query parentDistrictIds: Long? = null,
        @Query publicDistrictIds: Long? = null,
        @Query schoolIds: Long? = null,
        @Query parentSchoolIds: Long? = null,
        @Query publicSchoolIds: Long? = null,
        @Query perPage: Int = 5
    ): PageResult<StreamItem>

    /**
     * Get parent main stream page items.
     *
     * @param page the page to load
     * @param childId the child id to load
     * @param groupIds the group id to load
     * @param schoolIds the school id to load
     * @param districtIds the district id to load
     * @param itemTypes the item types to load
     * @param messageContentTypes the message content types to load
     * @param perPage the number of per page
     */
    @Cache(forceRequest = true, groupName = "stream_items")
    @GET(url = "/stream.replies_threaded_json?context=child")
    fun getParentMainStreamItems(
        @Query page: Int,
        @Query childId: Long? = null,
        @Query groupIds: Long? = null,
        @Query schoolIds: Long? = null,
        @Query districtIds: Long? = null,
        @Query itemTypes: String = "message",
        @Query messageContentTypes:
        String = "note,poll,app_message",
        @Query perPage: Int = 5
    ): PageResult<StreamItem>
}
