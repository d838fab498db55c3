/*
 * Declares notification endpoints: the combined activity feed, the request feed, a generic
 * filtered list, and a bulk update by ids. The two feeds share the "notifications" cache group and
 * force a request.
 */
package com.edmodo.app.model.network.service

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

/**
 * In getActivityNotifications, the storyIds default is built at each call and appends
 * ",group_invitation" only when Session.isStudent() is true; getRequestsNotifications fixes its
 * story ids in the URL instead.
 */
interface NotificationService {
    /**
     * Retrieve activity notifications
     *
     * @return page of notifications
     */
    @Cache(forceRequest = true, groupName = "notifications")
    @GET(url = "/notifications?combined=true")
    fun getActivityNotifications(@Query page: Int,
                                 @Query perPage: Int = 10,
                                 @Query storyIds: String =
                                         "quiz_grade,assigned,quiz_assigned,assignment_comment,event,grade,grouped_quiz_submitted,grouped_reply,grouped_turned_in,group_join_approved,new_connection,new_group_member,quiz_submitted,turned_in,reply,new_topic_post,marketing_notification"
                                                 + if (Session.isStudent()) ",group_invitation" else ""): PageResult<Notification>

    /**
     * Retrieve request notifications
     *
     * @return page of notifications
     */
    @Cache(forceRequest = true, groupName = "notifications")
    @GET(url = "/notifications?story_ids=group_join_request,group_invitation,connection_request,moderated_message,moderated_reply")
    fun getRequestsNotifications(@Query page: Int,
                                 @Query perPage: Int = 10): PageResult<Notification>

    /**
     * In this generic form the caller picks the story ids and the unread flag, and no cache
     * annotation is set.
     */
    @GET(url = "/notifications")
    fun getNotifications(@Query storyIds: String,
                         @Query unread: Boolean,
                         @Query page: Int,
                         @Query perPage: Int = 10): PageResult<Notification>

    /**
     * Sends only the ids string, with no read or unread value, and returns nothing.
     */
    @POST(url = "/notifications/bulk_update")
    fun updateUnreadStatus(@BodyField ids: String)
}
