/*
 * Turns the extras of a tapped push notification into a screen to open, then launches it.
 * `routeNotificationClick` reads the extras into a `NotificationData`. Inside a UI coroutine,
 * `addIntents` picks a handler by notification type. Each handler writes a main tab, an optional
 * sub tab and an optional detail intent into a shared `PendingStack`; some first fetch a resource
 * on the IO dispatcher. If a `NavigationTabActivity` already exists, only the detail intent is
 * started. Otherwise `TaskStackBuilder` starts a back stack of `NavigationTabActivity` followed by
 * the detail intent. When a handler's conditions fail, the stack stays empty and the default route
 * applies.
 */
package com.edmodo.app.application

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.assignments.Assignment
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission
import com.edmodo.app.model.datastructure.grades.Grade
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.stream.Event
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetAssignmentSubmissionReplyRequest
import com.edmodo.app.model.network.get.GetAssignmentSubmissionRequest
import com.edmodo.app.model.network.get.GetGradeRequest
import com.edmodo.app.model.network.get.GetGroupMembershipRequest
import com.edmodo.app.model.network.get.GetQuizSubmissionRequest
import com.edmodo.app.page.chat.ChatActivity
import com.edmodo.app.page.common.OneTimeTokenWebViewActivity
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.launch.NavigationTabActivity
import com.edmodo.app.page.launch.SplashActivity
import com.edmodo.app.page.notification.fragment.NotificationTabFragment
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.page.stream.detail.MessageDetailActivity
import com.edmodo.app.page.stream.hashtag.RecentHashtagPostActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.page.todo.calendar.ClassCalendarActivity
import com.edmodo.app.util.ActivityStackUtil
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.MessageUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

/**
 * Stateless singleton: every call builds its own `NotificationData` and `PendingStack`, so
 * concurrent routes share nothing.
 */
object NotificationRouter {

    /**
     * This method is responsible to call [callback] function after
     * starting target activity.
     */
    fun routeNotificationClick(activity: FragmentActivity, callback: () -> Unit) {
        // With no intent or no extras, every field below is null; a null `notificationType` then
        // falls into the `else` branch of `addIntents` and is only logged.
        val extras = activity.intent?.extras
        val data = NotificationData(
                activity = activity,
                notificationType = extras?.getString("notification_type"),
                deliveryId = extras?.getString("delivery_id"),
                resourceType = extras?.getString("resource_type"),
                resourceId = extras?.getString("resource_id")
        )
        // The handlers are suspend functions that wait on network requests, so all routing and
        // launching runs inside this activity-bound coroutine rather than synchronously.
        launchUI(activity) {
            val pendingStack = PendingStack()

            // Must finish before anything is started, because the branches below read the tab ids
            // and intent that the handlers wrote.
            addIntents(pendingStack, data, extras)

            // Warm path: the main tabs already exist, so the tab ids in the stack are ignored and
            // only the detail intent is started on top. If no handler set an intent, nothing is
            // started here.
            if (ActivityStackUtil.findActivity(NavigationTabActivity::class.java) != null) {
                pendingStack.intent?.run {
                    putExtra("delivery_id", data.deliveryId)
                    activity.startActivity(this)
                }
            } else {
                // Cold path: a synthetic back stack is built so that pressing back from the detail
                // screen lands on the main tabs instead of leaving the app.
                val taskStackBuilder = TaskStackBuilder.create(activity)
                val (tabId, subTabId, intent) = pendingStack
                // Example: an agenda notification sets only `TAB_ID_CLASSES`, so the second branch
                // runs; `badge_awarded` sets no tab, so the default intent is used.
                when {
                    tabId != null && subTabId != null -> {
                        taskStackBuilder.addNextIntent(NavigationTabActivity
                                .createIntent(tabId, subTabId))
                    }

                    tabId != null -> {
                        taskStackBuilder.addNextIntent(NavigationTabActivity
                                .createIntent(tabId))
                    }

                    else -> taskStackBuilder.addNextIntent(NavigationTabActivity
                            .createIntent())
                }
                // The detail intent goes last so it is on top of the started stack.
                if (intent != null) taskStackBuilder.addNextIntent(intent)
                // The first `when` always adds one intent, so `intentCount - 1` is at least 0. The
                // `delivery_id` lands on the detail intent when there is one, and on the tab
                // intent otherwise.
                taskStackBuilder.editIntentAt(taskStackBuilder.intentCount - 1)?.run {
                    putExtra("delivery_id", data.deliveryId)
                }
                taskStackBuilder.startActivities()
            }
            // Runs once the launch calls have returned in either path, including when nothing was
            // started.
            callback()
        }
    }

    /**
     * This function will create appropriate intents to start related activities.
     */
    private suspend fun addIntents(stack: PendingStack, data: NotificationData, bundle: Bundle?) {
        // The int passed to `startGroupDetailActivity` is forwarded as `targetGroupDetailTab`: 0
        // for `added_to_group` and 2 for `group_member_joined`.
        when (data.notificationType) {
            "quiz_submitted" ->
                handleQuizSubmitted(stack, data)

            "badge_awarded" -> {
                // The current user id is read on the IO dispatcher; no tab is set, so a cold start
                // opens the default tabs under the profile screen.
                val id = withIO { Session.getCurrentUserId() }
                stack.intent = ProfileActivity.createIntent(id)
            }

            "added_to_group" ->
                startGroupDetailActivity(stack, data, 0)

            "urgent_message_posted",
            "note_posted_institution",
            "direct_message_posted",
            "message_posted",
            "reply_posted",
            "reply_reaction_received",
            "message_reaction_received" ->
                startMessageDetailActivity(stack, data)

            "assignment_submitted" ->
                handleAssignmentSubmitted(stack, data)

            "assignment_comment_posted" ->
                handleAssignmentCommentPosted(stack, data)

            "quiz_due",
            "quiz_due_tomorrow" ->
                startTimelineDetailOrMessageDetailActivity(stack, data)

            "agenda_created",
            "agenda_edited",
            "agenda_edit" ->
                handleAgenda(stack, data, bundle)

            "new_chat_message" ->
                startChatActivity(stack, data)

            "connection_requested",
            "group_membership_requested" -> stack.run {
                // This case sets tabs only and no intent. A cold start opens the request list,
                // while a warm start opens nothing.
                navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
                navigationSubTabId = NotificationTabFragment.PAGE_REQUEST_LIST
            }

            "question_of_the_day" ->
                handleQuestionOfTheDay(stack, data.activity, bundle)

            "planner_todos_reminder" ->
                stack.navigationTabId = NavigationTabActivity.TAB_ID_WHATS_DUE

            "discover" ->
                stack.navigationTabId = NavigationTabActivity.TAB_ID_DISCOVER

            "new_topic_posts" ->
                handleNewTopicPosts(stack, data)

            "assignment_due",
            "assignment_due_tomorrow" ->
                handleAssignmentDue(stack, data)

            "event_scheduled",
            "event_due_tomorrow" ->
                handleEventScheduled(stack, data)

            "assignment_graded" ->
                handleAssignmentGraded(stack, data)

            "quiz_graded" ->
                handleQuizGraded(stack, data)

            "general" ->
                Unit

            "group_member_joined" ->
                startGroupDetailActivity(stack, data, 2)

            else ->
                ExceptionLogUtil.log(IllegalArgumentException("Unhandled notification type: " +
                        data.notificationType))
        }
    }

    /**
     * Shared by most handlers: it places the notifications activity list beneath a timeline detail
     * screen for the given id. `data` is accepted but not read.
     */
    private fun startTimelineDetailActivity(stack: PendingStack, data: NotificationData,
                                            timelineId: String) {
        stack.navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
        stack.navigationSubTabId = NotificationTabFragment.PAGE_ACTIVITY_LIST
        stack.intent = TimelineItemDetailActivity.createIntent(timelineId)
    }

    /**
     * This function will create appropriate intent to start assignment timeline detail activity
     * whenever user comments on his/her assignment submission.
     */
    private suspend fun handleAssignmentCommentPosted(stack: PendingStack,
                                                      data: NotificationData) {
        // A non-null `resourceIdLong` means `resourceId` parsed as a Long. A `NetworkError` is
        // logged and leaves the stack untouched, so only the default route remains.
        if (data.resourceType == "assignment_submission_reply" && data.resourceIdLong != null) {
            try {
                val reply: Reply? = withIO {
                    GetAssignmentSubmissionReplyRequest(data.resourceIdLong, null).requestResult()
                }
                (reply?.timeline?.content as? Assignment)?.let {
                    val timelineId = MessageUtil.getTimelineId("assignment", it.id)
                    startTimelineDetailActivity(stack, data, timelineId)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting assignment submission reply." }
            }
        }
    }

    /**
     * Accepts two forms: a numeric assignment id, converted with `getTimelineId("assignment",
     * ...)`, or a ready-made timeline item id passed through unchanged.
     */
    private fun handleAssignmentDue(stack: PendingStack, data: NotificationData) {
        if (data.resourceType == "assignment" && data.resourceIdLong != null) {
            val timelineId = MessageUtil.getTimelineId("assignment", data.resourceIdLong)
            startTimelineDetailActivity(stack, data, timelineId)
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    /**
     * This function will create appropriate intent to start assignment timeline detail activity
     * whenever user submits an assignment.
     */
    private suspend fun handleAssignmentSubmitted(stack: PendingStack, data: NotificationData) {
        // The submission is fetched only to learn its `assignmentId`. The detail screen opens the
        // assignment, not the submission itself.
        if (data.resourceType == "assignment_submission" && data.resourceIdLong != null) {
            try {
                val submission: AssignmentSubmission? = withIO {
                    GetAssignmentSubmissionRequest(data.resourceIdLong, null).requestResult()
                }
                if (submission != null) {
                    val timelineId = MessageUtil.getTimelineId("assignment", submission.assignmentId)
                    startTimelineDetailActivity(stack, data, timelineId)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting assignment submission." }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    private suspend fun handleAssignmentGraded(stack: PendingStack, data: NotificationData) {
        // Grade ids are passed to the request as strings, so a non-numeric id is accepted here,
        // unlike the Long checks elsewhere.
        if (data.resourceType == "grade" && !data.resourceId.isNullOrBlank()) {
            try {
                val grade: Grade? = withIO {
                    GetGradeRequest(data.resourceId, null).requestResult()
                }
                (grade?.taskItem as? Assignment)?.let {
                    val timelineId = MessageUtil.getTimelineId("assignment", it.id)
                    startTimelineDetailActivity(stack, data, timelineId)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting grade." }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    /**
     * Mirrors `handleAssignmentSubmitted`, but resolves the submission's `quizId` and builds a
     * `"quiz"` timeline id.
     */
    private suspend fun handleQuizSubmitted(stack: PendingStack, data: NotificationData) {
        if (data.resourceType == "quiz_submission" && data.resourceIdLong != null) {
            try {
                val submission: QuizSubmission? = withIO {
                    GetQuizSubmissionRequest(data.resourceIdLong, null).requestResult()
                }
                if (submission != null) {
                    val timelineId = MessageUtil.getTimelineId("quiz", submission.quizId)
                    startTimelineDetailActivity(stack, data, timelineId)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting quiz submission." }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    private suspend fun handleQuizGraded(stack: PendingStack, data: NotificationData) {
        // Same flow as `handleAssignmentGraded`, but only a `Quiz` task item leads anywhere.
        if (data.resourceType == "grade" && !data.resourceId.isNullOrBlank()) {
            try {
                val grade: Grade? = withIO {
                    GetGradeRequest(data.resourceId, null).requestResult()
                }
                (grade?.taskItem as? Quiz)?.let {
                    val timelineId = MessageUtil.getTimelineId("quiz", it.id)
                    startTimelineDetailActivity(stack, data, timelineId)
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting grade." }
            }
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    /**
     * After receiving the user's group membership from network, we provide it to the
     * group detail intent through arguments.
     */
    private suspend fun startGroupDetailActivity(stack: PendingStack, data: NotificationData,
                                                 targetGroupDetailTab: Int) {
        // Only `"group"` resources with a numeric id are routed. Tabs are written only after a
        // membership is found, so a failure leaves the whole stack empty.
        if (data.resourceType == "group" && data.resourceIdLong != null) {
            try {
                val myMembership: GroupMembership? = withIO {
                    // The request returns a list; only its first element is used, and a null
                    // result or an empty list gives no membership.
                    GetGroupMembershipRequest(Session.getCurrentUserId(), data.resourceIdLong, null).
                            requestResult()
                }?.getOrNull(0)

                if (myMembership != null) {
                    stack.navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
                    stack.navigationSubTabId = NotificationTabFragment.PAGE_ACTIVITY_LIST

                    // The detail intent is built from the fetched membership, together with the
                    // numeric group id and the requested tab index.
                    val intent = dispatchGroupClassDetailIntent(
                            data.activity,
                            obtainMainType(myMembership),
                            data.resourceIdLong,
                            myMembership,
                            targetGroupDetailTab = targetGroupDetailTab)
                    stack.intent = intent
                }
            } catch (e: NetworkError) {
                LogUtil.e(e) { "Error getting group membership." }
            }
        }
    }

    private fun startMessageDetailActivity(stack: PendingStack, data: NotificationData) {
        // Used for many message-like types, but it acts only when the resource is a `"message"`
        // with a numeric id.
        if (data.resourceType == "message" && data.resourceIdLong != null) {
            stack.navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
            stack.navigationSubTabId = NotificationTabFragment.PAGE_ACTIVITY_LIST
            stack.intent = MessageDetailActivity.createIntent(data.resourceIdLong)
        }
    }

    private fun startTimelineDetailOrMessageDetailActivity(stack: PendingStack,
                                                           data: NotificationData) {
        // A timeline item id wins; otherwise it falls back to message detail, which still requires
        // a `"message"` resource.
        if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        } else {
            startMessageDetailActivity(stack, data)
        }
    }

    private fun startChatActivity(stack: PendingStack, data: NotificationData) {
        // There is no resource type check: any numeric `resourceId` is treated as a chat id, and
        // no sub tab is set.
        if (data.resourceIdLong != null) {
            stack.navigationTabId = NavigationTabActivity.TAB_ID_MESSAGING
            stack.intent = ChatActivity.createIntent(data.resourceIdLong)
        }
    }

    private fun handleQuestionOfTheDay(stack: PendingStack, context: Context, bundle: Bundle?) {
        if (bundle != null) {
            // The URL comes from the raw extras, not from `NotificationData`. A missing or blank
            // URL leaves the stack empty.
            val url = bundle.getString("webview_target_url")
            if (!url.isNullOrBlank()) {
                stack.intent = OneTimeTokenWebViewActivity.createIntent(url,
                        titleResId = R.string.question_of_the_day)
            }
        }
    }

    private fun handleNewTopicPosts(stack: PendingStack, data: NotificationData) {
        if (!data.resourceId.isNullOrBlank()) {
            // Example: `"math,science"` becomes `[math, science]`. Only the main tab is set, with
            // no sub tab.
            val hashtags = data.resourceId.split(",").toCollection(ArrayList())
            stack.navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
            stack.intent = RecentHashtagPostActivity.createIntent(hashtags)
        }
    }

    /**
     * This method will build intent for the event timeline detail activity,
     * unless that event is already shown in the top timeline detail activity.
     */
    private fun handleEventScheduled(stack: PendingStack, data: NotificationData) {
        if (data.resourceType == "event" && data.resourceIdLong != null) {
            // The first activity in `ActivityStackUtil` that is not the splash screen is treated
            // as the currently visible one.
            val topActivity = ActivityStackUtil
                    .firstOrNull { it !is SplashActivity }
            // If that activity is a timeline detail already showing an `Event` with the same id,
            // the method returns with the stack empty, so a warm start opens nothing.
            if (((topActivity as? TimelineItemDetailActivity)?.timelineItem?.content as? Event)?.id ==
                    data.resourceIdLong) {
                return // Will not start activity
            }
            stack.navigationTabId = NavigationTabActivity.TAB_ID_NOTIFICATIONS
            stack.navigationSubTabId = NotificationTabFragment.PAGE_ACTIVITY_LIST
            // The timeline id is built directly as `"event:<id>"` instead of through
            // `MessageUtil.getTimelineId`, and the second argument tags the source as
            // `"push_notification"`.
            stack.intent = TimelineItemDetailActivity.createIntent("event:" + data.resourceId,
                    "push_notification")
        } else if (data.resourceType == "timeline_item" && data.resourceId != null) {
            startTimelineDetailActivity(stack, data, data.resourceId)
        }
    }

    /**
     * bundle may not contain mandatory values, if this is the case, it will not start any activity.
     */
    private fun handleAgenda(stack: PendingStack, data: NotificationData, bundle: Bundle?) {
        if (data.resourceType == "agenda" &&
                data.resourceIdLong != null &&
                bundle != null) {
            // `group_id` must parse as a Long, while `schedule_date` is passed on unchanged as a
            // string. If either is missing, nothing is routed.
            val groupId = bundle.getString("group_id")?.toLongOrNull()
            val scheduleDate = bundle.getString("schedule_date")
            if (groupId != null && scheduleDate != null) {
                stack.navigationTabId = NavigationTabActivity.TAB_ID_CLASSES
                stack.intent = ClassCalendarActivity.createIntent(groupId, data.resourceIdLong,
                        scheduleDate, "push")
            }
        }
    }

    /**
     * `resourceIdLong` defaults to parsing `resourceId`: `"42"` gives `42L` and `"abc"` gives
     * null. Handlers that check it therefore skip non-numeric ids.
     */
    private data class NotificationData(val activity: FragmentActivity,
                                        val notificationType: String?,
                                        val deliveryId: String?,
                                        val resourceType: String?,
                                        val resourceId: String?,
                                        val resourceIdLong: Long? = resourceId?.toLongOrNull())

    /**
     * Mutable holder that handlers fill in and may overwrite. `routeNotificationClick`
     * destructures it in declaration order: tab, sub tab, intent.
     */
    private data class PendingStack(var navigationTabId: Int? = null,
                                    var navigationSubTabId: Int? = null,
                                    var intent: Intent? = null)
}
