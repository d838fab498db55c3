/*
 * Turns a tapped notification into navigation to the screen for the item it refers to.
 * startNotificationDetailActivity switches on the notification type, casts the target to the model
 * that type is expected to carry, pulls out an id and starts an activity. For timeline items and
 * groups it first runs a network request and starts the screen from the success callback, so
 * navigation happens later and asynchronously. Most type branches do nothing when the target has
 * the wrong shape or lacks an id. Failed requests show an access-permission toast on HTTP 403, and
 * the error's own toast otherwise.
 */
@file:JvmName("NotificationsHelper")

package com.edmodo.app.page.notification.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.notifications.Notification
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.notifications.NotificationType
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.datastructure.recipients.Topic
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.get.GetTimelineItemRequest
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.GroupModeratedPostsActivity
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.AnnouncementDetailActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.track.ModeratedPostModule
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.app.model.network.showToast

/**
 * Each branch returns as soon as a cast or id lookup fails, so a notification whose payload does
 * not match its type is usually ignored without any message. ASSIGNMENT_COMMENT is the only
 * exception inside the switch.
 */
fun startNotificationDetailActivity(context: Context, notification: Notification) {
    val target = notification.target

    // The guard passes if either a target or a message id exists. NOTE, POLL and ANNOUNCEMENT need
    // only the message id; the other branches read the target, so with a null target they mostly
    // do nothing.
    if (target != null || notification.messageData?.messageId != null) {
        when (notification.typeEnum) {
            NotificationType.TURNED_IN -> {
                (target as? Assignment)?.id?.let { id ->
                    startTimelineDetailActivity(context, MessageUtil.getTimelineId("assignment", id))
                }
            }

            NotificationType.NOTE,
            NotificationType.POLL -> {
                notification.messageData?.messageId?.let { messageId ->
                    startActivity(
                        MessageDetailActivity.createIntent(messageId),
                        context
                    )
                }
            }

            // Uses the message id from messageData, not the target, just as the NOTE and POLL
            // branch does, but opens the announcement page instead.
            NotificationType.ANNOUNCEMENT -> {
                notification.messageData?.messageId?.let { messageId ->
                    startActivity(AnnouncementDetailActivity.createIntent(messageId), context)
                }
            }

            NotificationType.GRADE -> {
                // A grade leads to its assignment only when the grade's taskItem is an Assignment;
                // a Quiz taskItem is handled in the QUIZ_GRADE branch instead.
                val assignment =
                    (target as? Grade)?.taskItem as? Assignment
                assignment?.id?.let {
                    startTimelineDetailActivity(
                        context,
                        MessageUtil.getTimelineId("assignment", it)
                    )
                }
            }

            // The quiz sits two levels down: the target Message holds a TimelineItem, and that
            // TimelineItem holds the Quiz.
            NotificationType.QUIZ_ASSIGNED,
            NotificationType.GROUPED_QUIZ_SUBMITTED -> {
                val timelineItem = (target as? Message)?.content as? TimelineItem
                val quiz = (timelineItem?.content as? Quiz)
                quiz?.id?.let {
                    startTimelineDetailActivity(
                        context,
                        MessageUtil.getTimelineId("quiz", it)
                    )
                }
            }

            // Does not open the group directly; startGroupDetailActivity first fetches the current
            // user's membership, which picks the detail screen.
            NotificationType.NEW_GROUP_MEMBER,
            NotificationType.GROUP_JOIN_APPROVED -> {
                (target as? Group)?.let { startGroupDetailActivity(context, it) }
            }

            NotificationType.QUIZ_GRADE -> {
                (target as? Grade)?.taskItem?.let {
                    ((it as? Quiz)?.id)?.let { id ->
                        startTimelineDetailActivity(
                            context,
                            MessageUtil.getTimelineId("quiz", id)
                        )
                    }
                }
            }

            NotificationType.REPLY -> {
                (target as? Reply)?.messageId?.let { messageId ->
                    startActivity(
                        MessageDetailActivity.createIntent(messageId),
                        context
                    )
                }
            }

            // The elvis toast fires whenever the chain gives null. That happens when the reply has
            // no timeline content, when the content is not an Assignment, or when its id is null,
            // because a successful start yields Unit, which is not null.
            NotificationType.ASSIGNMENT_COMMENT -> {
                (target as? Reply)?.timeline?.content?.let {
                    ((it as? Assignment)?.id)?.let { id ->
                        startTimelineDetailActivity(
                            context,
                            MessageUtil.getTimelineId("assignment", id)
                        )
                    }
                } ?: ToastUtil.showShort(context.getString(R.string.not_available))
            }

            NotificationType.EVENT -> {
                (target as? Event)?.let {
                    startTimelineDetailActivity(
                        context,
                        MessageUtil.getTimelineId("event", it.id)
                    )
                }
            }

            NotificationType.QUIZ_SUBMITTED -> {
                (target as? Quiz)?.let {
                    startTimelineDetailActivity(
                        context,
                        MessageUtil.getTimelineId("quiz", it.id)
                    )
                }
            }

            // Opens the profile of the user who created the notification, not anything in the
            // target.
            NotificationType.NEW_CONNECTION -> {
                notification.creator?.id?.let {
                    startActivity(
                        ProfileActivity.createIntent(it), context
                    )
                }
            }

            NotificationType.NEW_TOPIC_POST -> {
                startTopicDetailActivity(context, notification)
            }

            NotificationType.GROUPED_TURNED_IN,
            NotificationType.ASSIGNED -> {
                (target as? Message)?.content?.let {
                    ((it as? TimelineItem)?.content as? Assignment)?.id
                        ?.let { id ->
                            startTimelineDetailActivity(
                                context,
                                MessageUtil.getTimelineId("assignment", id)
                            )
                        }
                }
            }

            // The tracking event is sent even if no moderated-post screen opens later, for example
            // when the message has no recipient groups.
            NotificationType.MODERATED_MESSAGE -> {
                ModeratedPostModule.ModeratedPostNotificationClick().send("message")
                openModeratedPostActivity(context, target)
            }

            NotificationType.MODERATED_REPLY -> {
                if (target is Reply) {
                    // A parentReplyId of 0L is tracked as "reply" and any other value as
                    // "sub_reply". Targets that are not a Reply send no event but still go on to
                    // openModeratedPostActivity.
                    if (target.parentReplyId == 0L) {
                        ModeratedPostModule.ModeratedPostNotificationClick().send("reply")
                    } else {
                        ModeratedPostModule.ModeratedPostNotificationClick()
                            .send("sub_reply")
                    }
                }
                openModeratedPostActivity(context, target)
            }

            NotificationType.GROUPED_REPLY -> {
                (target as? Message)?.id?.let {
                    // An announcement opens the announcement detail page.
                    if (target.contentType == ApiTypes.ANNOUNCEMENT) {
                        startActivity(
                            AnnouncementDetailActivity.createIntent(it),
                            context
                        )
                    } else {
                        startActivity(
                            MessageDetailActivity.createIntent(it),
                            context
                        )
                    }
                }
            }

            else -> {}
        }
    } else {
        // Reached only when both the target and messageData's message id are null.
        ToastUtil.showShort(R.string.the_item_related_to_this_notification_has_been_deleted)
    }
}

/**
 * Only Message and Reply targets yield a group, and only the first recipient group is used. If the
 * target is null, of another type, or has no recipient groups, nothing opens.
 */
private fun openModeratedPostActivity(context: Context, target: NotificationTarget?) {
    var group: Group? = null
    if (target is Message) {
        group = target.recipients?.groups?.firstOrNull()
    } else if (target is Reply) {
        group = target.recipients?.groups?.firstOrNull()
    }

    group?.let {
        // A groupUserTypeInt of 0 marks a class.
        val type = if (it.groupUserTypeInt == Group.GROUP_USER_TYPE_STUDENT) "class_type" else "group_type"
        // The type string is "class_type" when the group's user type equals
        // GROUP_USER_TYPE_STUDENT and "group_type" otherwise.
        ActivityUtil.startActivity(context,
            GroupModeratedPostsActivity.createIntent(it.id, type))
        if (context is Activity) {
            // The slide-up animation can only be set on an Activity. It is applied right after the
            // start call so that it replaces the default transition for this launch.
            context.overridePendingTransition(R.anim.push_up_in, 0)
        }
    }
}

/**
 * Swaps the argument order so the branches above can pass the intent first.
 */
private fun startActivity(intent: Intent, context: Context) {
    ActivityUtil.startActivity(context, intent)
}

/**
 * The detail screen is launched from inside the callback, after the fetch succeeds. The id comes
 * from MessageUtil.getTimelineId with a kind such as "assignment", "quiz" or "event". The
 * "bell_notification" label is handed to the detail screen as the third argument of createIntent.
 */
private fun startTimelineDetailActivity(context: Context, timelineItemId: String) {
    val req = GetTimelineItemRequest(timelineItemId, object : NetworkCallback<TimelineItem>() {
        override fun onSuccess(timelineItem: TimelineItem?) {
            startActivity(
                TimelineItemDetailActivity.createIntent(
                    timelineItem,
                    null,
                    "bell_notification"
                ), context
            )
        }

        override fun onError(error: NetworkError) {
            LogUtil.e(error)
            // A 403 gets a fixed permission message instead of the generic text that
            // error.showToast would show.
            if (error.statusCode == 403) {
                ToastUtil.showShort(R.string.access_permission)
            } else {
                error.showToast()
            }
        }
    })
    // Nothing is sent until the request is added to the queue; building it alone does not start
    // the fetch.
    req.addToQueue()
}

private fun startGroupDetailActivity(context: Context, group: Group) {
    // Asks for the signed-in user's membership in this group, so the screen chosen later depends
    // on that user's role.
    val req = GetGroupMembershipRequest(Session.getCurrentUserId(), group.id,
            object : NetworkCallback<MutableList<GroupMembership>>() {
                override fun onSuccess(membership: MutableList<GroupMembership>?) {
                    // Only the first membership is used; a null or empty list means no screen
                    // opens.
                    val groupMembership = membership?.getOrNull(0)
                    groupMembership?.let {
                        val type = obtainMainType(it)
                        // If the membership carries no group, 0L is passed as the group id.
                        val groupId = it.group?.id ?: 0L
                        val intent = dispatchGroupClassDetailIntent(context,
                                type, groupId, it)
                        ActivityUtil.startActivity(context, intent)
                    }
                }

                override fun onError(error: NetworkError) {
                    LogUtil.e(error)
                    if (error.statusCode == 403) {
                        ToastUtil.showShort(R.string.access_permission)
                    } else {
                        error.showToast()
                    }
                }
            })
    req.addToQueue()
}

private fun startTopicDetailActivity(context: Context, notification: Notification) {
    // Keeps only Topic entries that have a non-null name. A null topics list, or one with no named
    // topics, opens nothing and sends no tracking event.
    val hashTagList = notification.topics?.filterIsInstance<Topic>()?.mapNotNull { it.name }
    hashTagList?.let {
        if (it.isNotEmpty()) {
            TrackAction.ActionNotificationNewTopicClick().send()
            startActivity(
                RecentHashtagPostActivity.createIntent(it),
                context
            )
        }
    }
}
