/*
 * Turns a tapped notification's extras into a rebuilt Activity back stack. routeNotificationClick
 * reads notification_type, resource_type, resource_id and delivery_id from the bundle and
 * dispatches on the type. Each handler checks that resource_type is the kind it expects and
 * otherwise falls back to the main tab screen. Assignment, grade, reply and quiz handlers first
 * fetch the resource over the network to find the assignment or quiz id, and
 * startTimelineDetailActivity then fetches the timeline item, so for these types navigation
 * happens later, in request callbacks. Every stack built here is started through routeToActivity,
 * which tags the top intent with the delivery id, launches the stack and then notifies the
 * listener.
 */
package com.edmodo.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.TaskStackBuilder;

import com.edmodo.androidlibrary.OneTimeTokenWebViewActivity;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.chat.ChatActivity;
import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.datastructure.recipients.User;
import com.edmodo.app.model.datastructure.assignments.AssignmentSubmission;
import com.edmodo.androidlibrary.datastructure.grades.Grade;
import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz;
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.datastructure.stream.Reply;
import com.edmodo.androidlibrary.datastructure.stream.TaskItem;
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.get.GetAssignmentSubmissionReplyRequest;
import com.edmodo.androidlibrary.network.get.GetAssignmentSubmissionRequest;
import com.edmodo.androidlibrary.network.get.GetGradeRequest;
import com.edmodo.androidlibrary.network.get.GetGroupMembershipRequest;
import com.edmodo.androidlibrary.network.get.GetQuizRequest;
import com.edmodo.androidlibrary.network.get.GetQuizSubmissionRequest;
import com.edmodo.androidlibrary.network.get.GetTimelineItemRequest;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.ToastUtil;
import com.edmodo.androidlibrary.util.UserPermissionUtil;
import com.edmodo.app.page.group.GroupDetailActivity;
import com.edmodo.hashtag.post.RecentHashtagPostActivity;
import com.edmodo.library.core.LogUtil;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.app.page.notification.NotificationsActivity;
import com.edmodo.app.page.profile.ProfileActivity;
import com.edmodo.app.page.todo.TimelineItemDetailActivity;
import com.edmodo.stream.detail.MessageDetailActivity;
import com.edmodo.util.MessageUtil;
import com.seltadex.edmodo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Router to navigate a given notification click.
 */
public class NotificationRouter {
    
    /**
     * Implementation of this class will be called when a notification is routed
     * and the app is in the process of switching to the appropriate screen.
     */
    public interface NotificationRouterListener {
        /**
         * Called when a notification is routed and the Activity stack is about
         * to be changed to represent the destination of the notification. A
         * good handling of this callback is to finish the current Activity and
         * get rid of it from the stack after the new stack is created.
         */
        void onNotificationRouted();
    }

    /**
     * Runs on the caller's thread. For types that need a lookup it only queues a request and
     * returns, so the listener is called later from a network callback. Some paths end without
     * starting anything, and on those the listener is never called.
     */
    public static void routeNotificationClick(Context context, Bundle notificationBundle,
                                              NotificationRouterListener notificationRouterListener) {
        // All four extras are read as strings. resource_id is parsed only by the handler that
        // needs a number, and it may be absent for types that ignore it.
        String notificationType = notificationBundle.getString("notification_type");
        String resourceType = notificationBundle.getString("resource_type");
        String resourceId = notificationBundle.getString("resource_id");
        String deliveryId = notificationBundle.getString("delivery_id");

        // A bundle without notification_type is ignored: nothing is started and the listener is
        // not called.
        if (notificationType == null) {
            return;
        }
        // Several type strings can share one handler. Every case passes deliveryId through so that
        // it reaches the screen finally shown.
        switch (notificationType) {
            case "assignment_comment_posted": // Assignment Reply
                getAssignmentSubmissionReply(context, resourceType, resourceId, deliveryId,
                        notificationRouterListener);
                break;
            case "assignment_due":
            case "assignment_due_tomorrow":
                handleAssignmentDue(context, resourceType, resourceId, deliveryId, notificationRouterListener);
                break;
            case "assignment_submitted":
                getAssignmentSubmission(context, resourceType, resourceId, deliveryId, notificationRouterListener);
                break;
            case "assignment_graded":
                getAssignmentGrade(context, resourceType, resourceId, deliveryId, notificationRouterListener);
                break;
            case "quiz_submitted":
                getQuizSubmission(context, resourceType, resourceId, deliveryId, notificationRouterListener);
                break;
            case "quiz_graded":
                getQuizGrade(context, resourceType, resourceId, deliveryId, notificationRouterListener);
                break;
            case "connection_requested":
            case "group_membership_requested":
                goToNotificationsRequestsTab(context, deliveryId, notificationRouterListener);
                break;
            case "new_chat_message":
                goToChatActivity(context, resourceId, deliveryId, notificationRouterListener);
                break;
            case "question_of_the_day":
                // Show the QOTD url if it not null or empty
                // Otherwise, go to main activity
                String webviewTargetUrl = notificationBundle.getString("webview_target_url");
                if (!Check.isNullOrEmpty(webviewTargetUrl)) {
                    goToQuestionOfTheDayActivity(context, webviewTargetUrl, deliveryId, notificationRouterListener);
                } else {
                    goToMainActivity(context, deliveryId, notificationRouterListener);
                }
                break;
            case "message_posted":
            case "message_reaction_received":
            case "urgent_message_posted":
            case "note_posted_institution":
            case "direct_message_posted":
                goToMessageDetailActivity(context, resourceType, resourceId, deliveryId,
                        notificationRouterListener);
                break;
            case "reply_posted":
            case "reply_reaction_received":
            case "quiz_due":
            case "quiz_due_tomorrow":
                goToMessageDetailWithNotificationsBackStack(context, resourceType, resourceId,
                        deliveryId, notificationRouterListener);
                break;
            case "general":
            case "event_scheduled":
                goToMainActivity(context, deliveryId, notificationRouterListener);
                break;
            case "planner_todos_reminder":
                goToPlanner(context, deliveryId, notificationRouterListener);
                break;
            case "discover":
                // The Discover screen is opened only when the user has the Discover permission.
                // Otherwise the user gets the same main screen as a general notification.
                if (UserPermissionUtil.hasDiscover()) {
                    goToDiscover(context, deliveryId, notificationRouterListener);
                } else {
                    goToMainActivity(context, deliveryId, notificationRouterListener);
                }
                break;
            case "added_to_group":
                // The int is forwarded unchanged to GroupDetailActivity.createIntent as the tab to
                // open. added_to_group passes 0 and group_member_joined passes 2.
                getGroupMembership(context, resourceType, resourceId, deliveryId, 0,
                        notificationRouterListener);
                break;
            case "group_member_joined":
                getGroupMembership(context, resourceType, resourceId, deliveryId, 2,
                        notificationRouterListener);
                break;
            case "badge_awarded":
                goToOwnProfileActivity(context, deliveryId, notificationRouterListener);
                break;
            case "new_topic_posts":
                // Only teachers are sent to the hashtag posts, where resourceId holds a
                // comma-separated id list. All other user types land on the main screen.
                if (Session.getCurrentUserType() == User.TYPE_TEACHER) {
                    goToRecentHashtagPost(context, deliveryId, resourceId, notificationRouterListener);
                } else {
                    goToMainActivity(context, deliveryId, notificationRouterListener);
                }
                break;
            default:
                // Unknown types are reported to ExceptionLogUtil as an IllegalArgumentException
                // that is built but never thrown. The user still lands on the main screen and the
                // listener is notified.
                ExceptionLogUtil.log(new IllegalArgumentException(
                        "Unhandled notification type: " + notificationType));
                goToMainActivity(context, deliveryId, notificationRouterListener);
        }
    }

    /**
     * Loads the reply and opens the detail of the assignment it belongs to.
     */
    private static void getAssignmentSubmissionReply(final Context context, String resourceType,
                                                     String resourceId, final String deliveryId,
                                                     final NotificationRouterListener callback) {
        // A resource_type mismatch skips the request and goes straight to the main screen. Because
        // of this, the parse below only runs when the notification names the expected kind of
        // resource.
        if (!TextUtils.equals(resourceType, "assignment_submission_reply")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        // resourceId must be a decimal long. Otherwise Long.parseLong throws NumberFormatException
        // before any request is queued.
        long replyId = Long.parseLong(resourceId);

        NetworkCallback<Reply> networkCallback = new NetworkCallback<Reply>() {
            @Override
            public void onSuccess(Reply reply) {
                // Navigation happens only when the reply hangs off a timeline whose content is an
                // Assignment. Any other outcome leaves the current screen open without notifying
                // the listener.
                if (reply != null && reply.getTimeline() != null &&
                        reply.getTimeline().getContent() instanceof Assignment) {
                    // The reply's own id plays no further part. The assignment id, paired with the
                    // assignment kind by MessageUtil.getTimelineId, selects the timeline item to
                    // load next.
                    String timelineId = MessageUtil.getTimelineId(
                            "assignment",
                            ((Assignment) reply.getTimeline().getContent()).getId());
                    startTimelineDetailActivity(context, timelineId, deliveryId, callback);
                }
            }

            @Override
            public void onError(NetworkError error) {
                onErrorRetrievingResource(context, deliveryId,
                        "Error getting assignment submission reply.", error, callback);
            }
        };

        // This path makes two requests in sequence: first the reply here, then the timeline item
        // inside startTimelineDetailActivity.
        new GetAssignmentSubmissionReplyRequest(replyId, networkCallback).addToQueue();
    }

    /**
     * For due reminders, resource_id already is the assignment id. The timeline id can therefore
     * be built directly, with one fewer request than the submission and reply handlers.
     */
    private static void handleAssignmentDue(Context context, String resourceType, String resourceId, String deliveryId,
                                           NotificationRouterListener notificationRouterListener) {

        if (TextUtils.equals(resourceType, "assignment")) {
            startTimelineDetailActivity(context,
                                        MessageUtil.getTimelineId("assignment", Long.parseLong(resourceId)),
                                        deliveryId,
                                        notificationRouterListener);
        } else {
            goToMainActivity(context, deliveryId, notificationRouterListener);
        }
    }

    private static void getAssignmentSubmission(final Context context, String resourceType,
                                                String resourceId, final String deliveryId,
                                                final NotificationRouterListener callback) {
        if (!TextUtils.equals(resourceType, "assignment_submission")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        long submissionId = Long.parseLong(resourceId);
        NetworkCallback<AssignmentSubmission> networkCallback =
                new NetworkCallback<AssignmentSubmission>() {
                    @Override
                    public void onSuccess(AssignmentSubmission assignmentSubmission) {
                        // The timeline id is built from the submission's assignment id, not from
                        // the submission id that came in resource_id.
                        String timelineId = MessageUtil.getTimelineId(
                                "assignment", assignmentSubmission.getAssignmentId());
                        startTimelineDetailActivity(context, timelineId, deliveryId, callback);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onErrorRetrievingResource(context, deliveryId,
                                "Error getting assignment submission.", error, callback);
                    }
                };

        new GetAssignmentSubmissionRequest(submissionId, networkCallback).addToQueue();
    }

    private static void getAssignmentGrade(final Context context, String resourceType,
                                           String resourceId, final String deliveryId,
                                           final NotificationRouterListener callback) {
        if (!TextUtils.equals(resourceType, "grade")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        NetworkCallback<Grade> networkCallback = new NetworkCallback<Grade>() {
            @Override
            public void onSuccess(Grade grade) {
                // The grade's task item is the graded assignment. A grade without one ends the
                // flow with no navigation and no listener call.
                TaskItem taskItem = grade.getTaskItem();

                if (taskItem != null) {
                    String timelineId = MessageUtil.getTimelineId(
                            "assignment", ((Assignment)taskItem).getId());
                    startTimelineDetailActivity(context, timelineId, deliveryId, callback);
                }

            }

            @Override
            public void onError(NetworkError error) {
                onErrorRetrievingResource(context, deliveryId, "Error getting grade.",
                        error, callback);
            }
        };

        // GetGradeRequest takes the id as a string, so no number parsing happens on this path.
        new GetGradeRequest(resourceId, networkCallback).addToQueue();
    }

    private static void getQuizSubmission(final Context context, String resourceType,
                                          String resourceId, final String deliveryId,
                                          final NotificationRouterListener callback) {
        if (!TextUtils.equals(resourceType, "quiz_submission")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        NetworkCallback<QuizSubmission> networkCallback = new NetworkCallback<QuizSubmission>() {
            @Override
            public void onSuccess(QuizSubmission quizSubmission) {
                // A quiz submission leads to three chained requests: the submission, then the quiz
                // by the submission's quiz id, then the timeline item. A failure at either of the
                // first two falls back to the main screen.
                getQuiz(context, quizSubmission, deliveryId, callback);
            }

            @Override
            public void onError(NetworkError error) {
                onErrorRetrievingResource(context, deliveryId, "Error getting quiz submission.",
                        error, callback);
            }
        };

        new GetQuizSubmissionRequest(Long.parseLong(resourceId), networkCallback).addToQueue();
    }

    /**
     * Second step of the quiz-submission chain. Only the submission's quiz id is used, and the
     * resulting quiz id is paired with the quiz kind to build the timeline id.
     */
    private static void getQuiz(final Context context, QuizSubmission quizSubmission,
                                final String deliveryId, final NotificationRouterListener callback) {
        NetworkCallback<Quiz> networkCallback = new NetworkCallback<Quiz>() {
            @Override
            public void onSuccess(Quiz quiz) {
                String timelineId = MessageUtil.getTimelineId("quiz",
                    quiz.getId());
                startTimelineDetailActivity(context, timelineId, deliveryId, callback);
            }

            @Override
            public void onError(NetworkError error) {
                onErrorRetrievingResource(context, deliveryId, "Error getting quiz.", error,
                        callback);
            }
        };

        new GetQuizRequest(quizSubmission.getQuizId(), networkCallback).addToQueue();
    }

    private static void getQuizGrade(final Context context, String resourceType,
                                     String resourceId, final String deliveryId,
                                     final NotificationRouterListener callback) {
        if (!TextUtils.equals(resourceType, "grade")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        NetworkCallback<Grade> networkCallback = new NetworkCallback<Grade>() {
            @Override
            public void onSuccess(Grade grade) {
                Quiz quiz = (Quiz) grade.getTaskItem();

                // As with assignment grades, a grade without a task item ends without navigation
                // or a listener call.
                if (quiz != null) {
                    String timelineId = MessageUtil.getTimelineId(
                            "quiz", quiz.getId());
                    startTimelineDetailActivity(context, timelineId, deliveryId, callback);
                }
            }

            @Override
            public void onError(NetworkError error) {
                onErrorRetrievingResource(context, deliveryId, "Error getting grade.", error,
                        callback);
            }
        };

        new GetGradeRequest(resourceId, networkCallback).addToQueue();
    }

    private static void getGroupMembership(final Context context, String resourceType,
                                           String resourceId, final String deliveryId,
                                           final int targetGroupDetailTab,
                                           final NotificationRouterListener callback) {
        if (!TextUtils.equals(resourceType, "group")) {
            goToMainActivity(context, deliveryId, callback);
            return;
        }

        NetworkCallback<List<GroupMembership>> networkCallback =
                new NetworkCallback<List<GroupMembership>>() {
                    @Override
                    public void onSuccess(List<GroupMembership> groupMemberships) {
                        // The request returns a list, and only its first membership is used. If
                        // the list is null or empty, null is passed to
                        // GroupDetailActivity.createIntent.
                        GroupMembership groupMembership = null;

                        if (groupMemberships != null && groupMemberships.size() > 0) {
                            groupMembership = groupMemberships.get(0);
                        }

                        Intent groupActivityIntent = GroupDetailActivity.createIntent(
                                groupMembership, targetGroupDetailTab);
                        // Students with the US locale get a three-deep stack: the main screen, the
                        // notifications screen, then the group. Everyone else gets
                        // NavigationTabActivity opened with 104, 0 directly beneath the group, so
                        // Back skips the notifications screen.
                        if (Session.getCurrentUserType() == User.TYPE_STUDENT &&
                                UserPermissionUtil.hasUSLocale()) {
                            Intent notificationTabIntent = NavigationTabActivity.createIntent();
                            Intent parentNotificationTabIntent = NotificationsActivity.Companion.createIntent(0);
                            routeToActivity(getTaskStackBuilder(context)
                                    .addNextIntent(notificationTabIntent)
                                    .addNextIntent(parentNotificationTabIntent)
                                    .addNextIntent(groupActivityIntent),
                                    deliveryId, callback);
                        } else {
                            Intent progressTabIntent = NavigationTabActivity.createIntent(104, 0);
                            routeToActivity(getTaskStackBuilder(context)
                                            .addNextIntent(progressTabIntent)
                                            .addNextIntent(groupActivityIntent),
                                    deliveryId, callback);
                        }
                    }

                    @Override
                    public void onError(NetworkError error) {
                        onErrorRetrievingResource(context, deliveryId,
                                "Error getting group membership.", error, callback);
                    }
                };

        // The membership is looked up for the signed-in user in the group whose id is carried in
        // resource_id.
        new GetGroupMembershipRequest(Session.getCurrentUserId(), Long.parseLong(resourceId), networkCallback)
                .addToQueue();
    }

    private static void goToChatActivity(Context context, String resourceId, String deliveryId,
                                         NotificationRouterListener notificationRouterListener) {
        // resource_type is not checked for chat notifications. resource_id must parse as a long
        // chat id, or NumberFormatException is thrown.
        long chatId = Long.parseLong(resourceId);
        Intent chatIntent = ChatActivity.createIntent(context, chatId);
        // The stack is built by hand instead of from manifest parents, so Back from the chat goes
        // to NavigationTabActivity opened with 103.
        Intent homeIntent = NavigationTabActivity.createIntent(Integer.valueOf(103));
        routeToActivity(getTaskStackBuilder(context)
                        .addNextIntent(homeIntent)
                        .addNextIntent(chatIntent),
                deliveryId, notificationRouterListener);
    }

    /**
     * Opens the same message screen as goToMessageDetailActivity. The back stack is assembled
     * explicitly here, so Back passes through the main screen (and, for US-locale students, the
     * notifications screen) instead of the manifest parent chain.
     */
    private static void goToMessageDetailWithNotificationsBackStack(Context context,
                                                                    String resourceType, String resourceId,
                                                                    String deliveryId, NotificationRouterListener notificationRouterListener) {
        if (TextUtils.equals(resourceType, "message")) {
            // Here resourceId must fit in an int, because it is read with Integer.parseInt rather
            // than Long.parseLong.
            Intent messageDetailIntent = MessageDetailActivity.createIntent(context,
                    Integer.parseInt(resourceId));
            if (Session.getCurrentUserType() == User.TYPE_STUDENT && UserPermissionUtil.hasUSLocale()) {
                Intent progressTabIntent = NavigationTabActivity.createIntent();
                Intent parentNotificationTabIntent = NotificationsActivity.Companion.createIntent(0);
                routeToActivity(getTaskStackBuilder(context)
                                .addNextIntent(progressTabIntent)
                                .addNextIntent(parentNotificationTabIntent)
                                .addNextIntent(messageDetailIntent),
                        deliveryId, notificationRouterListener);
            } else {
                Intent progressTabIntent = NavigationTabActivity.createIntent(104, 0);
                routeToActivity(getTaskStackBuilder(context)
                                .addNextIntent(progressTabIntent)
                                .addNextIntent(messageDetailIntent),
                        deliveryId, notificationRouterListener);
            }
        } else {
            goToMainActivity(context, deliveryId, notificationRouterListener);
        }
    }

    private static void goToMessageDetailActivity(Context context, String resourceType,
                                                  String resourceId, String deliveryId,
                                                  NotificationRouterListener notificationRouterListener) {
        if (TextUtils.equals(resourceType, "message")) {
            Intent messageDetailIntent = MessageDetailActivity.createIntent(context,
                    Integer.parseInt(resourceId));
            // addNextIntentWithParentStack places the parent activities declared for
            // MessageDetailActivity in the manifest beneath it, so Back follows that declared
            // chain.
            routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(messageDetailIntent),
                    deliveryId, notificationRouterListener);
        } else {
            goToMainActivity(context, deliveryId, notificationRouterListener);
        }
    }

    private static void goToOwnProfileActivity(Context context, String deliveryId,
                                               NotificationRouterListener notificationRouterListener) {
        // Always the signed-in user's own profile. The notification's resource fields are not read
        // on this path.
        Intent profileIntent = ProfileActivity.createIntent(Session.getCurrentUserId());
        Intent progressTabIntent = NavigationTabActivity.createIntent();
        routeToActivity(getTaskStackBuilder(context)
                        .addNextIntent(progressTabIntent)
                        .addNextIntent(profileIntent),
                deliveryId, notificationRouterListener);
    }

    /**
     * Shared failure path for the resource lookups. The message is logged through a supplier, and
     * the user is still sent to the main screen, so the listener is notified even after an error.
     */
    private static void onErrorRetrievingResource(Context context, String deliveryId,
                                                  String message, NetworkError error,
                                                  NotificationRouterListener callback) {
        LogUtil.e(error, () -> message);
        goToMainActivity(context, deliveryId, callback);
    }

    /**
     * Fallback used for every resource_type mismatch, lookup error, unknown type and missing
     * permission. NavigationTabActivity's manifest parents, if any, are placed beneath it.
     */
    private static void goToMainActivity(Context context, String deliveryId,
                                         NotificationRouterListener callback) {
        Intent intent = NavigationTabActivity.createIntent();
        routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(intent),
                deliveryId, callback);
    }

    private static void goToNotificationsRequestsTab(Context context, String deliveryId,
                                                     NotificationRouterListener callback) {
        // Uses the same student and US-locale split as the other stacks. Those users get
        // NotificationsActivity with argument 1 above the main screen; all others get a single
        // NavigationTabActivity opened with 104, 1.
        if (Session.getCurrentUserType() == User.TYPE_STUDENT && UserPermissionUtil.hasUSLocale()) {
            Intent mainActivityIntent = NavigationTabActivity.createIntent();
            Intent requestsIntent = NotificationsActivity.Companion.createIntent(1);
            routeToActivity(getTaskStackBuilder(context)
                            .addNextIntent(mainActivityIntent)
                            .addNextIntent(requestsIntent),
                    deliveryId, callback);
        } else {
            Intent intent = NavigationTabActivity.createIntent(104,
                    1);
            routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(intent),
                    deliveryId, callback);
        }
    }

    private static void goToQuestionOfTheDayActivity(Context context, String finalUrl,
                                                     String deliveryId,
                                                     NotificationRouterListener callback) {
        // The URL comes straight from the notification's webview_target_url extra. It is shown in
        // OneTimeTokenWebViewActivity under the question-of-the-day title.
        Intent intent = new OneTimeTokenWebViewActivity.IntentBuilder(context)
                .setCompleteTargetUrl(finalUrl)
                .setTitle(R.string.question_of_the_day)
                .build();
        routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(intent),
                deliveryId, callback);
    }

    /**
     * Routes to a given activity indicated in the TaskStackBuilder. It will route
     * to the last activity in the chain using the activity stack being built.
     *
     * Calling this method will finish all of the previous Activities in the past.
     * This will cause the Activities to be destroyed.
     */
    private static void routeToActivity(TaskStackBuilder taskStackBuilder, String deliveryId,
                                        NotificationRouterListener callback) {
        // editIntentAt returns the intent held inside the builder, so the extra added here travels
        // with the started activity. Only the top intent receives delivery_id. For example, with a
        // stack of main, notifications and detail, index 2 (the detail intent) gets it. Every
        // caller adds at least one intent before calling, so the index is never negative.
        Intent intent = taskStackBuilder.editIntentAt(taskStackBuilder.getIntentCount() - 1);
        if (intent != null) {
            intent.putExtra("delivery_id", deliveryId);
        }
        // The whole list is launched at once. The last intent comes to the front and the earlier
        // ones form its back stack.
        taskStackBuilder.startActivities();

        // The listener runs only after the activities have been requested. This lets the caller
        // finish itself without leaving the task empty.
        callback.onNotificationRouted();
    }

    /**
     * Final common step for assignment and quiz notifications. It loads the timeline item for the
     * built id and opens its detail screen over a back stack chosen by user type and locale.
     */
    private static void startTimelineDetailActivity(final Context context, String timelineId,
            final String deliveryId, final NotificationRouterListener callback) {

        NetworkCallback<TimelineItem> networkCallback = new NetworkCallback<TimelineItem>() {
            @Override
            public void onSuccess(TimelineItem timelineItem) {
                // A null item still produces an intent, with a null id passed to createIntent.
                Intent timelineItemIntent =
                        TimelineItemDetailActivity.Companion.createIntent(
                        timelineItem != null ? timelineItem.getId() : null);
                if (Session.getCurrentUserType() == User.TYPE_STUDENT && UserPermissionUtil.hasUSLocale()) {
                    Intent parentHomeIntent = NavigationTabActivity.createIntent();
                    Intent parentNotificationTabIntent = NotificationsActivity.Companion.createIntent(0);
                    routeToActivity(getTaskStackBuilder(context)
                                    .addNextIntent(parentHomeIntent)
                                    .addNextIntent(parentNotificationTabIntent)
                                    .addNextIntent(timelineItemIntent),
                            deliveryId, callback);
                } else {
                    Intent homeIntent = NavigationTabActivity.createIntent(104, 0);
                    routeToActivity(getTaskStackBuilder(context)
                                    .addNextIntent(homeIntent)
                                    .addNextIntent(timelineItemIntent),
                            deliveryId, callback);
                }
            }

            @Override
            public void onError(NetworkError error) {
                // On failure, only a short toast and a log entry are produced. No stack is started
                // and the listener is not called, so the calling screen stays where it is.
                ToastUtil.showShort(R.string.error_general);
                LogUtil.e(error, () -> "Unable to get timeline item.");
            }
        };
        new GetTimelineItemRequest(timelineId, networkCallback).addToQueue();
    }

    /**
     * Both branches return an empty builder bound to the given context. The SDK level only decides
     * which factory method is used.
     */
    private static TaskStackBuilder getTaskStackBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return TaskStackBuilder.create(context);
        }

        return TaskStackBuilder.from(context);
    }
    private static void goToPlanner(Context context, String deliveryId, NotificationRouterListener callback) {
        // The planner and discover routes each open NavigationTabActivity with a single argument
        // (106 or 107) on top of its manifest parent stack.
        Intent plannerFfragmentIntent = NavigationTabActivity.createIntent(Integer.valueOf(106));
        routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(plannerFfragmentIntent),
            deliveryId, callback);

    }

    private static void goToDiscover(Context context, String deliveryId, NotificationRouterListener callback) {
        Intent discoverFfragmentIntent = NavigationTabActivity.createIntent(Integer.valueOf(107));
        routeToActivity(getTaskStackBuilder(context).addNextIntentWithParentStack(discoverFfragmentIntent),
            deliveryId, callback);

    }

    private static void goToRecentHashtagPost(Context context, String deliveryId, String resourceId,
                                              NotificationRouterListener notificationRouterListener) {
        // Without an id list, this logs and returns. No stack is started and the listener is not
        // called.
        if (resourceId == null) {
            LogUtil.e(() -> "resourceId is null");
            return;
        }
        // split keeps the ids as strings and drops trailing empty parts. For example, "12,34,"
        // becomes ["12","34"], while an empty string yields one empty id.
        String[] ids = resourceId.split(",");
        Intent homeIntent = NavigationTabActivity.createIntent(Integer.valueOf(104));
        Intent recentHashtagPostIntent = RecentHashtagPostActivity.createIntent(
                context, new ArrayList<>(Arrays.asList(ids)));
        routeToActivity(getTaskStackBuilder(context)
                        .addNextIntent(homeIntent)
                        .addNextIntent(recentHashtagPostIntent),
                deliveryId, notificationRouterListener);
    }
}
