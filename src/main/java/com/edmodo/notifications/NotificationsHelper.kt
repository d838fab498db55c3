/*
 * Routes a tapped notification to the screen for the item it points at.
 * startNotificationDetailActivity picks a branch by notification type and pulls an id out of the
 * target through chained safe casts. It then either opens a screen directly or first queues a
 * network request whose callback opens the screen. A failed cast usually ends the branch silently,
 * while a missing target, an unavailable assignment comment or a failed request shows a short
 * toast. The moderated-post branches also send a tracking event before opening the group's
 * moderated posts.
 */
@file:JvmName("NotificationsHelper")

package com.edmodo.notifications

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.assignments.Assignment
import com.edmodo.androidlibrary.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.androidlibrary.datastructure.notifications.Notification
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.androidlibrary.datastructure.notifications.NotificationType
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.androidlibrary.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.androidlibrary.datastructure.stream.Event
import com.edmodo.androidlibrary.datastructure.stream.Message
import com.edmodo.androidlibrary.datastructure.stream.Reply
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkError
import com.edmodo.androidlibrary.network.get.GetGroupMembershipRequest
import com.edmodo.androidlibrary.network.get.GetTimelineItemRequest
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.androidlibrary.util.track.ModeratedPostModule
import com.edmodo.androidlibrary.util.track.TrackAction
import com.edmodo.app.page.group.GroupDetailActivity
import com.edmodo.groups.GroupModeratedPostsActivity
import com.edmodo.hashtag.post.RecentHashtagPostActivity
import com.edmodo.library.core.LogUtil
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.stream.detail.MessageDetailActivity
import com.edmodo.util.MessageUtil
import com.seltadex.edmodo.R

/**
 * Starts an activity with the notification details.
 */
fun startNotificationDetailActivity(
    context: Context,
    notification: Notification
) {
    // A notification without a target points to an item that was deleted
    val target = notification.target
    if (target == null) {
        ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
        return
    }

    // A null type means nothing happens. Types with no branch of their own reach the empty else
    // branch and are also ignored.
    val typeEnum = notification.typeEnum
    if (typeEnum != null) {
        // messageId and replyId are vals assigned at most once, inside the branch that uses them;
        // only one branch runs per call, so definite assignment holds.
        val messageId: Long?
        val replyId: Long?

        when (typeEnum) {
            // These types have no screen to open here, so tapping them does nothing.
            NotificationType.STANDALONE_GRADE,
            NotificationType.GROUP_INVITATION,
            NotificationType.GROUP_JOIN_REQUEST,
            NotificationType.CONNECTION_REQUEST -> {
            }
            NotificationType.ASSIGNMENT_COMMENT -> {
                // replyId holds the id of the Assignment found through the reply's timeline
                // content, not an id of the reply itself.
                replyId = ((target as? Reply)?.timeline?.content as? Assignment)?.id
                if (replyId != null) {
                    // The type string given to getTimelineId matches the kind of content the id
                    // came from: "assignment", "quiz" or "event".
                    val timelineId = MessageUtil.getTimelineId(
                        "assignment",
                        replyId
                    )
                    startTimelineDetailActivity(context, timelineId)
                } else {
                    // Only this branch shows a toast when the id is missing. The other branches do
                    // nothing when a cast fails or an id is null.
                    ToastUtil.showShort(context.getString(R.string.not_available))
                }
            }
            NotificationType.ASSIGNED -> {
                // The target must be a Message whose content is a TimelineItem whose content is an
                // Assignment. Any other shape leaves messageId null.
                messageId = (((target as? Message)
                    ?.content as? TimelineItem)?.content as? Assignment)?.id
                if (messageId != null) {
                    val timelineId = MessageUtil.getTimelineId(
                        "assignment",
                        messageId
                    )
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.REPLY -> {
                // Reply to a message
                messageId = (target as? Reply)?.messageId
                if (messageId != null) {
                    val intent = MessageDetailActivity.createIntent(context, messageId)
                    intent.startActivity(context)
                }
            }
            NotificationType.TURNED_IN -> {
                // Assignment was turned in
                val assignmentId = (target as? Assignment)?.id
                if (assignmentId != null) {
                    val timelineId =
                        MessageUtil.getTimelineId(
                            "assignment",
                            assignmentId
                        )
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.GRADE -> {
                // Assignment was graded
                val assignmentId = ((target as? Grade)?.taskItem as? Assignment)?.id
                if (assignmentId != null) {
                    val timelineId =
                        MessageUtil.getTimelineId(
                            "assignment",
                            assignmentId
                        )
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.NEW_CONNECTION -> {
                // New connection with a user
                val userId = notification.creator?.id
                if (userId != null) {
                    val intent = ProfileActivity.createIntent(userId)
                    intent.startActivity(context)
                }
            }
            NotificationType.NEW_GROUP_MEMBER,
            NotificationType.GROUP_JOIN_APPROVED -> {
                // Only the group's id is used. The screen opens with the membership fetched for
                // the current user.
                val groupInList = (target as? Group)
                if (groupInList != null) {
                    startGroupDetailActivity(context, groupInList)
                }
            }
            NotificationType.GROUPED_TURNED_IN -> {
                // Assignment was turned in
                val assignmentId = (((target as? Message)
                    ?.content as? TimelineItem)?.content as? Assignment)?.id
                if (assignmentId != null) {
                    val timelineId =
                        MessageUtil.getTimelineId(
                            "assignment",
                            assignmentId
                        )
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.GROUPED_REPLY -> {
                val msgId = (target as? Message)?.id
                if (msgId != null) {
                    val intent = MessageDetailActivity.createIntent(context, msgId)
                    intent.startActivity(context)
                }
            }
            NotificationType.QUIZ_ASSIGNED,
            NotificationType.GROUPED_QUIZ_SUBMITTED -> {
                // Both quiz types expect the Quiz wrapped in a Message and a TimelineItem, whereas
                // QUIZ_SUBMITTED below expects the Quiz itself as the target.
                val quizId = (((target as? Message)?.content as? TimelineItem)?.content as? Quiz)?.id
                if (quizId != null) {
                    val timelineId = MessageUtil.getTimelineId("quiz", quizId)
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.QUIZ_SUBMITTED -> {
                if (target is Quiz) {
                    val timelineId = MessageUtil.getTimelineId("quiz", target.id)
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            NotificationType.EVENT -> {
                // Event was posted
                if (target is Event) {
                    val timelineId =
                        MessageUtil.getTimelineId(
                            "event",
                            target.id
                        )
                    startTimelineDetailActivity(context, timelineId)
                }
            }
            // Topics come from the notification, not from the target.
            NotificationType.NEW_TOPIC_POST ->
                startTopicDetailActivity(context, notification)

            NotificationType.MODERATED_MESSAGE -> {
                ModeratedPostModule.ModeratedPostNotificationClick().send("message")
                // Runs for any target type. If the target is neither a Message nor a Reply,
                // openModeratedPostActivity finds no group and opens nothing, but the event has
                // already been sent.
                openModeratedPostActivity(context, target)
            }
            NotificationType.MODERATED_REPLY -> {
                if (target is Reply) {
                    // A parentReplyId of 0 marks a top-level reply, tracked as "reply"; any other
                    // value is tracked as "sub_reply". If the target is not a Reply, no event is
                    // sent, but the screen is still attempted.
                    if (target.parentReplyId == 0L) { // isParentReply
                        ModeratedPostModule.ModeratedPostNotificationClick().send("reply")
                    } else {
                        ModeratedPostModule.ModeratedPostNotificationClick().send("sub_reply")
                    }
                }
                openModeratedPostActivity(context, target)
            }
            else -> {
            }
        }
    }
}

/**
 * Opens the moderated posts screen for the first group among the recipients of a Message or Reply.
 * With no recipients, no groups or any other target type, it does nothing.
 */
private fun openModeratedPostActivity(context: Context, target: NotificationTarget) {
    var group: com.edmodo.app.model.datastructure.recipients.Group? = null
    if (target is Message) {
        group = target.recipients?.groups?.firstOrNull()
    } else if (target is Reply) {
        group = target.recipients?.groups?.firstOrNull()
    }

    if (group != null) {
        // The student user type maps to "class_type"; every other value maps to "group_type".
        val groupType = if (group.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) "class_type" else "group_type"
        ActivityUtil.startActivity(
            context,
            GroupModeratedPostsActivity.createIntent(context, group.id, groupType)
        )
        // The slide-up transition can only be set on an Activity, so other contexts keep the
        // normal transition.
        if (context is Activity) {
            context.overridePendingTransition(com.edmodo.androidlibrary.R.anim.push_up_in, 0)
        }
    }
}

/**
 * Receiver-first helper that lets the branches write intent.startActivity(context); it hands the
 * intent to ActivityUtil.
 */
private fun Intent.startActivity(context: Context) {
    ActivityUtil.startActivity(context, this)
}

/**
 * Fetches the timeline item asynchronously and opens its detail screen from the callback. The
 * screen therefore appears only after the request returns, and the callback keeps the context
 * until then.
 */
private fun startTimelineDetailActivity(
    context: Context,
    timelineItemId: String
) {
    val callback =
        object : NetworkCallback<TimelineItem> {
            override fun onSuccess(timelineItem: TimelineItem?) {
                // A successful response with a null item still opens the screen, passing a null
                // id.
                val intent = TimelineItemDetailActivity.createIntent(timelineItem?.id)
                intent.startActivity(context)
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
                LogUtil.e(error) { "Unable to get timeline item." }
            }
        }
    GetTimelineItemRequest(timelineItemId, callback).addToQueue()
}

private fun startGroupDetailActivity(context: Context, group: Group) {
    val callback =
        object : NetworkCallback<List<GroupMembership>> {
            override fun onSuccess(membershipList: List<GroupMembership>?) {
                // Only the first membership in the list is used. An empty or null list opens
                // nothing and shows no message.
                val membership = membershipList?.getOrNull(0)
                if (membership != null) {
                    val intent = GroupDetailActivity.createIntent(membership)
                    intent.startActivity(context)
                }
            }

            override fun onError(error: NetworkError) {
                ToastUtil.showShort(R.string.error_general)
                LogUtil.e(error) { "Unable to get group membership." }
            }
        }
    // Looks up the current user's membership in this group, because the detail screen is built
    // from a membership rather than a group.
    GetGroupMembershipRequest(Session.getCurrentUserId(), group.id, callback).addToQueue()
}

private fun startTopicDetailActivity(context: Context, notification: Notification) {
    // Topics that are not Topic instances, or whose name is null, are dropped. If none remain,
    // nothing is tracked or opened.
    val topicNames = notification.topics?.mapNotNull {
        (it as? Topic)?.name
    }
    if (!topicNames.isNullOrEmpty()) {
        TrackAction.ActionNotificationNewTopicClick().send()
        val intent = RecentHashtagPostActivity.createIntent(context, topicNames)
        intent.startActivity(context)
    }
}
