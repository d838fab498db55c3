/*
 * Handles Firebase Cloud Messaging traffic. A token refresh starts a new registration. Each data
 * message is filtered, recorded as received, and then either turned into an in-app stream refresh
 * or shown as a system notification. Messages for another user are dropped before the receive
 * event is queued. Chat messages for the room that is currently open are dropped after it. A
 * "general" type opens the navigation screen; other types go to the splash screen, carrying every
 * data entry as extras. Chat notifications take their numeric resource id as the id, while the
 * rest draw from a static counter.
 */
package com.edmodo.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.chat.ChatActivity;
import com.edmodo.androidlibrary.network.post.CreateFcmEventRequest;
import com.edmodo.app.util.StringUtil;
import com.edmodo.androidlibrary.util.notification.NotificationUtil;
import com.edmodo.authenticate.SplashActivity;
import com.edmodo.app.page.launch.NavigationTabActivity;
import com.edmodo.stream.LiveUpdateManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseNotificationService extends FirebaseMessagingService {

    // The id to be used for a notification to prevent overwriting existing ones
    private static int sNotificationId = Integer.MIN_VALUE;

    /********************************************************
     * Overridden methods
     *******************************************************/
    
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        
        // The token string itself is not passed on; only the registration call reacts to the
        // refresh.
        NotificationUtil.createNewRegistration(true);
    }
    
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Map<String, String> data = remoteMessage.getData();
        
        // Don't show notifications for the wrong person
        String recipientId = data.get("user_id");
        if (!StringUtil.equals(recipientId, Session.getCurrentUserId())) {
            return;
        }
        
        String deliveryId = data.get("delivery_id");
        String type = data.get("notification_type");
        String resourceId = data.get("resource_id");

        // Queued for every message addressed to this user, before the chat-room and live-update
        // filters, so suppressed messages are still reported as received.
        new CreateFcmEventRequest(deliveryId, "in_app_receive", Session.getAppInstanceId()).addToQueue();

        boolean isNewChatMessage = TextUtils.equals(type, "new_chat_message");

        // Don't show the chat message notification if the user is in the same chat room
        // that the notification is refering to
        if (isNewChatMessage
                && StringUtil.equals(resourceId, ChatActivity.getStaticChatRoomId())) {
            return;
        }
        
        Intent notificationIntent;
        // The intent is built before the live-update check, even though that check may discard it.
        if (TextUtils.equals(type, "general")) {
            notificationIntent = NavigationTabActivity.createIntent();
        } else {
            notificationIntent = createSplashActivityIntent(this, data);
        }

        // When a live-update manager is registered and the type is one of the five stream types,
        // the stream refreshes in-app and no system notification appears.
        if (broadcastForLiveUpdate(type)) {
            return;
        }
        
        notificationIntent.putExtra("delivery_id", deliveryId);
        // addFlags merges with flags the intent already has; a splash intent keeps
        // NEW_TASK|CLEAR_TASK and gains CLEAR_TOP.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        
        // A time-based request code with FLAG_ONE_SHOT: each new PendingIntent gets its own
        // identity, and its extras replace any that share the same code.
        PendingIntent pendingIntent = PendingIntent
                .getActivity(this, (int) System.currentTimeMillis(), notificationIntent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        
        String title = null;
        String content = null;
        
        // Data-payload text is used only when both keys exist; otherwise the notification payload
        // supplies it. Title and content stay null if neither source has them.
        if (data.containsKey("notification_title")
                && data.containsKey("notification_body")) {
            title = data.get("notification_title");
            content = data.get("notification_body");
        } else {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            
            if (notification != null) {
                title = notification.getTitle();
                content = notification.getBody();
            }
        }
        
        // Chat message notifications use the resource id as their notification id.
        int notificationId = 0;
        
        // A non-numeric id logs the exception and keeps 0. For example, "42" gives 42 and "abc"
        // gives 0, so all chats with bad ids share id 0.
        if (resourceId != null) {
            try {
                notificationId = Integer.parseInt(resourceId);
            } catch(NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        
        // Two chat messages with resource id 42 share id 42, so the second replaces the first;
        // other types get the current counter value.
        NotificationUtil.showNotification(
                this,
                pendingIntent,
                (isNewChatMessage ? notificationId : sNotificationId),
                title,
                content);
        
        if (isNewChatMessage) {
            NotificationUtil.updateMessagingTabBadge(this);
        } else {
            NotificationUtil.incrementNotificationBadge(this);
            // Advanced only for non-chat notifications. Because the counter is static, it is
            // shared across service instances and starts again from Integer.MIN_VALUE in a new
            // process.
            ++sNotificationId;
        }
    }
    
    /********************************************************
     * Private helper methods
     *******************************************************/
    
    private boolean broadcastForLiveUpdate(String type) {
        if (LiveUpdateManager.isLiveUpdateManagerRegistered()) {
            // The codes only decide whether to broadcast. Any unlisted type keeps -1 and falls
            // through to return false; for example, "quiz_due" gives 4 and triggers the broadcast.
            int updateType = -1;
            switch (type) {
                case "assignment_due":
                    updateType = 0;
                    break;
                case "message_posted":
                    updateType = 1;
                    break;
                case "urgent_message_posted":
                    updateType = 2;
                    break;
                case "direct_message_posted":
                    updateType = 3;
                    break;
                case "quiz_due":
                    updateType = 4;
                    break;
                default:
                    break;
            }
            
            if (updateType == 0
                    || updateType == 1
                    || updateType == 2
                    || updateType == 3
                    || updateType == 4) {
                // LocalBroadcastManager delivers only to receivers registered inside this app's
                // process.
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("com.edmodo.action.UPDATE_STREAM"));
                
                return true;
            }
        }
        
        return false;
    }
    
    private Intent createSplashActivityIntent(Context context, Map<String, String> data) {
        Intent intent = new Intent(context, SplashActivity.class);
        
        // Every data key becomes a string extra, including user_id and delivery_id, so the splash
        // screen gets the full payload.
        for (Map.Entry<String, String> datum : data.entrySet()) {
            intent.putExtra(datum.getKey(), datum.getValue());
        }
        
        // CLEAR_TASK with NEW_TASK replaces any existing task stack when the splash screen
        // launches.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
