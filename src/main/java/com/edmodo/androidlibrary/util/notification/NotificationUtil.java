/*
 * Handles push notifications: backend FCM registration, badge counts, settings reporting, and
 * building and showing notifications on their channels. Registration, deletion and event tracking
 * each queue a network request keyed by the Session app instance id. Badge methods change the
 * unread count in Session and send a local broadcast so on-screen badges can refresh. Channels
 * must be registered before notifications are posted on Android O and later; on older versions the
 * channel id passed to the builders has no effect.
 */
package com.edmodo.androidlibrary.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.delete.DeleteFcmRegistrationRequest;
import com.edmodo.androidlibrary.network.post.CreateFcmEventRequest;
import com.edmodo.androidlibrary.network.post.CreateFcmRegistrationRequest;
import com.edmodo.app.util.AppUtil;
import com.edmodo.app.util.Check;
import com.edmodo.app.util.DateUtil;
import com.edmodo.app.util.DeviceUtil;
import com.edmodo.androidlibrary.util.track.TrackAction;
import com.edmodo.library.core.LogUtil;
import com.google.firebase.iid.FirebaseInstanceId;

public class NotificationUtil {

    /* Teachers */
    private static final String BASE_CHANNEL_ID = "com.seltadex.edmodo-notification";
    /**
     * Channel ids are built by adding a numeric suffix to a shared base, so each channel keeps a
     * stable, distinct id.
     */
    public static final String NOTIFICATION_CHANNEL_ID = BASE_CHANNEL_ID + "1";
    public static final String DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID = BASE_CHANNEL_ID + "2";

    /* Parents */
    private static final String PARENTS_BASE_CHANNEL_ID = "com.edmodo.parents-notification";
    public static final String PARENTS_NOTIFICATION_CHANNEL_ID = PARENTS_BASE_CHANNEL_ID + "1";

    /**
     * Clears the registered flag only when the user has a refresh token and a reset is asked for.
     * A request is queued only when both a refresh token and a non-empty FCM token exist. Without
     * a token, nothing is sent, and the flag stays false if it was reset.
     */
    public static void createNewRegistration(final boolean shouldResetRegistrationFlag) {
        if (Session.hasRefreshToken() && shouldResetRegistrationFlag) {
            Session.setFlagFcmRegistered(false);
        }

        String instanceId = FirebaseInstanceId.getInstance().getToken();
        if (Session.hasRefreshToken() && !Check.isNullOrEmpty(instanceId)) {
            new CreateFcmRegistrationRequest(instanceId, Session.getAppInstanceId(),
                    AppUtil.getVersionName(), new NetworkCallback<Void>() {

                @Override
                public void onSuccess(Void result) {
                    // The flag becomes true only after the backend accepts the registration; an
                    // error leaves it unchanged.
                    Session.setFlagFcmRegistered(true);
                }

                @Override
                public void onError(NetworkError error) {
                    final String errorMsg = "Could not create FCM Registration.";
                    // Failures are only logged and not retried here.
                    LogUtil.e(error, () -> errorMsg);
                }
            }).addToQueue();
        }
    }

    /**
     * Deletion is keyed by the app instance id alone and needs no FCM token. A success needs no
     * follow-up.
     */
    public static void deleteExistingRegistration() {
        new DeleteFcmRegistrationRequest(Session.getAppInstanceId(), new NetworkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Do nothing
            }

            @Override
            public void onError(NetworkError error) {
                final String errorMsg = "Could not delete FCM Registration.";
                LogUtil.e(error, () -> errorMsg);
            }
        }).addToQueue();
    }

    /**
     * Fire-and-forget: the request is queued with no callback, so failures go unseen here.
     */
    public static void trackEvent(String eventOrAction, String contentId) {
        new CreateFcmEventRequest(eventOrAction,
                contentId,
                Session.getAppInstanceId()).addToQueue();
    }


    /**
     * A read-then-write of the Session counter with no locking, so two calls running at the same
     * time could each add only one. Receivers tell this broadcast apart from a message update by
     * the extra it carries.
     */
    public static void incrementNotificationBadge(Context appContext) {
        int newUnreadNotificationCount = Session.getUnreadNotificationCount() + 1;
        Session.setUnreadNotificationCount(newUnreadNotificationCount);

        Intent pushBroadCastIntent = new Intent("action_receive_push_notification");
        pushBroadCastIntent.putExtra("event_new_general_notification_received", true);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(pushBroadCastIntent);
    }

    public static void resetNotificationBadge(Context context) {
        // Resetting sends the same general-notification broadcast as incrementing, so listeners
        // reread the count in both cases.
        Session.setUnreadNotificationCount(0);

        Intent pushBroadCastIntent = new Intent("action_receive_push_notification");
        pushBroadCastIntent.putExtra("event_new_general_notification_received", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(pushBroadCastIntent);
    }

    /**
     * Only the message-received extra is set, and the unread count in Session is left unchanged.
     */
    public static void updateMessagingTabBadge(Context context) {
        Intent pushBroadCastIntent = new Intent("action_receive_push_notification");
        pushBroadCastIntent.putExtra("event_new_message_received", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(pushBroadCastIntent);
    }

    public static void reportDeviceNotificationSettingsIfDue(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long nextReportTimeInMillis =
                preferences.getLong("next_notification_settings_report_time", 0);
        long currentTimeInMillis = System.currentTimeMillis();
        // The report goes out at most once until the stored time passes. The enabled and disabled
        // states are sent as different track actions.
        if (currentTimeInMillis >= nextReportTimeInMillis) {
            if (DeviceUtil.areNotificationsEnabledForApp()) {
                new TrackAction.ActionDeviceNotificationSettingEnable().send(context, true);
            } else {
                new TrackAction.ActionDeviceNotificationSettingDisable().send(context, false);
            }

            // The next due time is stored only after a report is sent, and it is taken from
            // DateUtil.getFirstOfNextMonth.
            preferences.edit().putLong("next_notification_settings_report_time",
                    DateUtil.getFirstOfNextMonth()).apply();
        }
    }

    /**
     * Show a notification with the default sound configuration.
     * @param context The context.
     * @param pendingIntent The intent used for the notification tap action.
     * @param notificationId The ID of the notification.
     * @param title The notification title.
     * @param message The notification message.
     */
    public static void showNotification(final Context context,
                                        final PendingIntent pendingIntent,
                                        final int notificationId,
                                        final String title,
                                        final String message) {

        // Exit early if appropriate
        if (context == null) {
            // A null context returns without posting anything, because the builder and
            // notification manager both need one.
            return;
        }

        // Build the notification object
        final NotificationCompat.Builder builder = getNotificationBuilder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent);

        // Show the notification
        final NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        // Posting with an id already on screen replaces that notification. Auto-cancel removes it
        // when it is tapped.
        notificationManagerCompat.notify(notificationId, builder.build());
    }

    /**
     * Returns a {@link NotificationCompat.Builder} configured with the app's notification small icon
     * and the {@link R.color#core_yellow} tint.
     * @param context The app context.
     * @param channelId The notification channel ID.
     * @return A notification builder configured with the small icon and tint.
     */
    public static NotificationCompat.Builder getNotificationBuilder(Context context, String channelId) {
        // Builders carry the icon and tint, and the caller supplies the channel. This one and the
        // parents builder differ only in the tint color.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_edmodo)
                .setColor(ContextCompat.getColor(context, R.color.core_yellow));
    }

    public static NotificationCompat.Builder getParentsNotificationBuilder(Context context, String channelId) {
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_edmodo)
                .setColor(ContextCompat.getColor(context, R.color.indigo));
    }

    /**
     * Registers both the general channel and the file-download channel, with names and
     * descriptions from string resources.
     */
    public static void registerNotificationChannel(Context context) {
        if(context == null) {
            return;
        }

        final String name = context.getString(R.string.notification_channel_name);
        final String description = context.getString(R.string.notification_channel_description);
        createNotificationChannel(context, NOTIFICATION_CHANNEL_ID, name, description);

        final String downloadName = context.getString(R.string.download_file_notification_channel_name);
        final String downloadDescription = context.getString(R.string.download_file_notification_channel_description);
        createNotificationChannel(context, DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID, downloadName, downloadDescription);
    }

    /**
     * Registers only the parents channel, separate from the two channels above.
     */
    public static void registerParentsNotificationChannel(Context context) {
        if(context == null) {
            return;
        }

        final String name = context.getString(R.string.parents_notification_channel_name);
        final String description = context.getString(R.string.parents_notification_channel_description);
        createNotificationChannel(context, PARENTS_NOTIFICATION_CHANNEL_ID, name, description);
    }

    private static void createNotificationChannel(Context context, String channelId, String name, String description) {
        // Notification channels exist only from Android O, so this does nothing on older versions.
        // Creating a channel that already exists with the same id does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);

            // The default importance is used for every channel made here.
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
