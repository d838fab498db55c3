/*
 * Turns incoming Firebase push messages into system notifications and maps a message's type,
 * resource type and resource id to the screen it should open. onMessageReceived queues a receipt
 * event, then createNotification checks the target user and the open chat room and builds a
 * notification whose tap action comes from createPendingIntent, which stacks the navigation tab
 * activity beneath the target. handleFcmIntent reuses the same createTargetIntent mapping when a
 * launch intent carries the push extras directly. Two static counters give each notification and
 * pending intent its own number within the process.
 */
package com.edmodo.parents.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.chat.ChatActivity;
import com.edmodo.androidlibrary.network.post.CreateFcmEventRequest;
import com.edmodo.androidlibrary.notifications.FirebaseInstanceManager;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.ExceptionLogUtil;
import com.edmodo.app.util.StringUtil;
import com.edmodo.androidlibrary.util.notification.NotificationUtil;
import com.edmodo.parents.AssignmentDetailActivity;
import com.edmodo.parents.BaseTimelineItemDetailActivity;
import com.edmodo.parents.EventDetailActivity;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.app.page.stream.detail.MessageDetailActivity;
import com.edmodo.parents.QuizDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Handles Firebase Cloud Messaging token refresh and incoming messages, creating
 * the push notification and push notification intents.
 */
public class FcmNotificationService extends FirebaseMessagingService {

    /**
     * Incremented after each posted notification so a new one gets its own id and does not replace
     * earlier ones; starting at Integer.MIN_VALUE leaves the whole int range before wrapping.
     */
    private static int sNotificationId = Integer.MIN_VALUE;

    /**
     * A fresh request code per pending intent keeps the system from treating two notifications
     * whose intents differ only in extras as the same pending intent.
     */
    private static int sPendingIntentRequestCode = Integer.MIN_VALUE;

    /**
     * Handle the FCM intent if it is from the same user as the current session user.
     *
     * @param context Context to use.
     * @param intent  intent to use.
     * @return true if the FCM intent was handled.
     */
    public static boolean handleFcmIntent(Context context, Intent intent) {
        // user_id, notification_type and a match with the current user are all required; user_id
        // must be numeric or parseLong throws NumberFormatException, while missing resource_type,
        // resource_id or delivery_id are passed on as null.
        if (intent != null &&
                intent.hasExtra("user_id") &&
                intent.hasExtra("notification_type") &&
                Long.parseLong(intent.getStringExtra("user_id")) ==
                        Session.getCurrentUserId()) {

            Intent targetIntent = createTargetIntent(context,
                    intent.getStringExtra("notification_type"),
                    intent.getStringExtra("resource_type"),
                    intent.getStringExtra("resource_id"),
                    intent.getStringExtra("delivery_id"));
            context.startActivity(targetIntent);
            return true;
        }

        return false;
    }

    private static Intent createTargetIntent(
            Context context,
            String notificationType,
            String resourceType,
            String resourceId,
            String deliveryId) {
        // Fallback target whenever no more specific screen is found below; "general" notifications
        // always land here.
        Intent intent = new Intent(context, NavigationTabActivity.class);
        if (!TextUtils.equals(notificationType, "general")) {
            if (!Check.isNullOrEmpty(resourceId)) {
                // Timeline ids have three colon-separated parts, e.g. "quiz:77:45" with type
                // quiz_graded and current user 45 opens QuizDetailActivity with the whole id,
                // while "quiz:77:46" or type assignment_graded keeps the fallback.
                String[] ids = resourceId.split(":");
                if (TextUtils.equals(resourceType, "timeline_item") &&
                        ids.length == 3) {

                    Class cls = null;
                    String resourceTypeVal = null;
                    switch (notificationType) {
                        case "assignment_due":
                        case "assignment_due_tomorrow":
                        case "assignment_submitted":
                        case "assignment_graded":
                            cls = AssignmentDetailActivity.class;
                            resourceTypeVal = "assignment";
                            break;
                        case "quiz_due":
                        case "quiz_due_tomorrow":
                        case "quiz_submitted":
                        case "quiz_graded":
                            cls = QuizDetailActivity.class;
                            resourceTypeVal = "quiz";
                            break;
                        case "event_scheduled":
                        case "event_due_tomorrow":
                            cls = EventDetailActivity.class;
                            resourceTypeVal = "event";
                            break;
                    }

                    String userId = String.valueOf(Session.getCurrentUserId());
                    // The id's first part must agree with the kind implied by the notification
                    // type and its last part with the signed-in user; unlisted types leave cls
                    // null and keep the fallback.
                    if (cls != null &&
                            TextUtils.equals(ids[0], resourceTypeVal) &&
                            TextUtils.equals(ids[2], userId)) {
                        intent = BaseTimelineItemDetailActivity.createIntent(context, cls, resourceId);
                    }
                } else if (TextUtils.equals(resourceType, "message")) {
                    switch (notificationType) {
                        case "message_posted":
                        case "direct_message_posted":
                        case "urgent_message_posted":
                            // Message ids must be plain numbers here; a colon-separated id would
                            // make parseLong throw.
                            intent = MessageDetailActivity.createIntent(Long.parseLong(resourceId), "");
                            break;
                    }
                } else if (TextUtils.equals(resourceType, "chat_room")) {
                    switch (notificationType) {
                        case "new_chat_message":
                            // This broadcast goes out whenever a chat target is built, which
                            // includes building the tap intent when the push arrives, not only
                            // when the user taps it.
                            Intent newMessageIntent = new Intent("action_receive_push_notification");
                            newMessageIntent.putExtra("event_new_message_received", true);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(newMessageIntent);
                            intent = ChatActivity.createIntent(context,
                                    Long.parseLong(resourceId));
                            break;
                    }
                }
            }
            // Runs for every non-general type and logs when the intent still targets the
            // navigation tab activity, meaning the type was unknown, the resource id was empty or
            // its parts failed the checks.
            if (NavigationTabActivity.class.getName().equals(Check.getOrNull(intent.getComponent(), ComponentName::getClassName))) {
                ExceptionLogUtil.log(new InvalidParameterException("unexpected notification type: " + notificationType));
            }
        }

        // delivery_id is attached to every target, the fallback included, so the opened screen
        // receives it.
        intent.putExtra("delivery_id", deliveryId);
        return intent;
    }

    /**
     * Registers FCM token with Waterboy.
     */
    @Override
    public void onNewToken(String token) {
        // Each token refresh re-registers the device through FirebaseInstanceManager.
        super.onNewToken(token);
        FirebaseInstanceManager.registerWithWaterboy(true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The receipt event is queued before any user or chat-room check, so it is recorded even
        // when createNotification returns null.
        CreateFcmEventRequest fcmEventRequest = new CreateFcmEventRequest("in_app_receive",
                remoteMessage.getData().get("delivery_id"),
                Session.getAppInstanceId());
        fcmEventRequest.addToQueue();

        Notification pushNotification = createNotification(remoteMessage);
        if (pushNotification != null) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // A null result posts nothing and consumes no id.
            notificationManager.notify(sNotificationId, pushNotification);
            sNotificationId++;
        }
    }

    private Notification createNotification(RemoteMessage remoteMessage) {
        Map<String, String> notificationData = remoteMessage.getData();

        String notificationType = notificationData.get("notification_type");
        String resourceType = notificationData.get("resource_type");
        String resourceId = notificationData.get("resource_id");
        String deliveryId = notificationData.get("delivery_id");
        String userId = notificationData.get("user_id");

        // user_id is compared as a string, so a message for another account or one without user_id
        // produces no notification.
        if (TextUtils.equals(userId, String.valueOf(Session.getCurrentUserId()))) {
            // Suppresses chat messages for the room ChatActivity reports as currently open.
            if (TextUtils.equals(notificationType, "new_chat_message") &&
                    StringUtil.equals(resourceId, ChatActivity.getStaticChatRoomId())) {
                return null;
            } else {
                RemoteMessage.Notification notification = remoteMessage.getNotification();

                // Data-only messages have no notification payload and yield null.
                if (notification != null) {
                    NotificationCompat.Builder builder =
                            NotificationUtil.getParentsNotificationBuilder(this,
                                    "com.edmodo.parents-notification1");

                    String title = notification.getTitle();
                    if (!Check.isNullOrEmpty(title)) {
                        builder.setContentTitle(title);
                    }

                    String body = notification.getBody();
                    if (!Check.isNullOrEmpty(body)) {
                        builder.setContentText(body);
                    }

                    // Auto-cancel removes the notification once tapped, and the default
                    // notification sound is set explicitly.
                    return builder
                            .setContentIntent(createPendingIntent(notificationType, resourceType, resourceId, deliveryId))
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setAutoCancel(true)
                            .build();
                }
            }
        }

        return null;
    }

    private PendingIntent createPendingIntent(String notificationType, String resourceType, String resourceId, String deliveryId) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent intent = createTargetIntent(this, notificationType, resourceType, resourceId, deliveryId);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        // When the target is a detail screen, the navigation tab activity is placed under it so
        // Back from that screen lands there.
        if (!TextUtils.equals(componentName.getClassName(), NavigationTabActivity.class.getName())) {
            stackBuilder.addNextIntent(new Intent(this, NavigationTabActivity.class));
        }
        stackBuilder.addNextIntent(intent);

        // FLAG_ONE_SHOT lets the intent fire once, and the incremented request code keeps each
        // notification's pending intent separate.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(sPendingIntentRequestCode,
                PendingIntent.FLAG_ONE_SHOT);
        sPendingIntentRequestCode++;
        return pendingIntent;
    }
}
