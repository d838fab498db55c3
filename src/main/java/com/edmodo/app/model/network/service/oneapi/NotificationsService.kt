package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.Cache
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

/**
 * Notification endpoints; the combined and request lists use the "notifications" cache group with
 * forced refresh.
 */
interface NotificationsService {

    /**
     * Gets activity notifications; request notifications (group join request, etc) are left out,
     * except group invitations for students.
     */
    @Cache(forceRequest = true, groupName = "notifications")
    @GET(url = "/notifications?combined=true")
    fun getActivityNotifications(
            @Query page: Int,
            @Query perPage: Int = 10,
            @Query storyIds: String = "quiz_grade,assigned,quiz_assigned,assignment_comment,event,grade,grouped_quiz_submitted,grouped_reply,grouped_turned_in,group_join_approved,new_connection,new_group_member,quiz_submitted,turned_in,reply,new_topic_post,marketing_notification" + if (Session.isStudent()) ",group_invitation" else ""): PageResult<Notification>

    /**
     * Gets unread/read notifications with the specified storyId and unread state.
     */
    @GET(url = "/notifications")
    fun getNotifications(
            @Query storyIds: String,
            @Query unread: Boolean,
            @Query page: Int,
            @Query perPage: Int = 10): PageResult<Notification>


    /**
     * Gets just the requests notifications (group join requests, invitations, etc).
     */
    @Cache(forceRequest = true, groupName = "notifications")
    @GET(url = "/notifications?story_ids=group_join_request,group_invitation,connection_request,moderated_message,moderated_reply")
    fun getRequestsNotifications(
            @Query page: Int,
            @Query perPage: Int = 10): PageResult<Notification>

    /**
     * Marks the specified notification as seen.
     */
    @PUT(url = "/notifications/{notificationId}")
    fun updateNotificationSeen(
            @Path notificationId: String,
            @BodyField storyId: String,
            @BodyField seen: Boolean = true): Notification

    /**
     * Updates the unread status of the notifications given by ids.
     */
    @POST(url = "/notifications/bulk_update")
    fun updateUnreadStatus(@BodyField ids: String)
}
