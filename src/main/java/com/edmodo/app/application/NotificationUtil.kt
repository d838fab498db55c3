/*
 * Handles push notifications: it registers and unregisters the device's Firebase token with the
 * backend, reports delivery events, keeps the unread badge count in shared preferences, tells open
 * screens about changes through local broadcasts, builds and posts notifications, and creates
 * their channels. Network calls run in launchIO coroutines and only log a NetworkError, so callers
 * return before any request finishes. The FCM-registered flag in Session is cleared before a
 * deletion, or when a new token arrives, and is set only after a create call succeeds. On Android
 * O and later, a channel must be registered before showNotification posts to it.
 */
package com.edmodo.app.application

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.WaterBoyAPI
import com.edmodo.app.model.pref.SharedPref
import com.edmodo.app.model.pref.SharedPrefKey
import com.edmodo.app.track.TrackAction
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil
import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.kotlin.launchIO
import com.google.firebase.iid.FirebaseInstanceId

object NotificationUtil {

    /**
     * Prefix shared by the Classroom app's notification channel IDs.
     */
    private const val BASE_CHANNEL_ID = "com.seltadex.edmodo-notification"

    /**
     * Prefix of the Parents app's notification channel IDs.
     */
    private const val PARENTS_BASE_CHANNEL_ID = "com.edmodo.parents-notification"

    /**
     * Channel for general notifications in the Classroom app.
     */
    const val NOTIFICATION_CHANNEL_ID = "${BASE_CHANNEL_ID}1"
    /**
     * Channel for file download notifications in the Classroom app. It is registered next to the
     * general channel so the two can be controlled separately, and its ID differs from the general
     * one only by its suffix "2".
     */
    const val DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID = "${BASE_CHANNEL_ID}2"

    /**
     * Channel for notifications in the Parents app.
     */
    const val PARENTS_NOTIFICATION_CHANNEL_ID = "${PARENTS_BASE_CHANNEL_ID}1"

    @JvmStatic
    @JvmOverloads
    fun createNewRegistration(newTokenObtained: Boolean = false) {
        // Everything, including reading the Firebase token, runs in a coroutine, so the caller
        // never waits on Firebase or the network.
        launchIO {
            // if a new token was obtained, make sure that the the app will attempt to register
            // the token again
            if (newTokenObtained) {
                // The flag is cleared before the token is read, so a registration that fails or is
                // skipped below leaves it false.
                Session.setFcmRegistered(false)
            }
            val instanceId = FirebaseInstanceId.getInstance()
            val token = instanceId.token
            // A missing or empty token, or a Session without a refresh token, sends nothing and
            // leaves the registered flag unchanged.
            if (!token.isNullOrEmpty() && Session.hasRefreshToken()) {
                // The request runs in its own coroutine, so the outer block finishes without
                // waiting for the response.
                launchIO {
                    try {
                        WaterBoyAPI.service.createFcmRegistration(token, DeviceUtil.getAppUniqueId())
                        // Reached only if createFcmRegistration returns without throwing. A
                        // NetworkError skips this line and is only logged.
                        Session.setFcmRegistered(true)
                    } catch (error: NetworkError) {
                        LogUtil.e(error) { "Could not create FCM Registration." }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun deleteExistingRegistration(accessToken: String) {
        // The flag is cleared synchronously, before the request starts, so it stays false even if
        // the deletion below fails.
        Session.setFcmRegistered(false)
        launchIO {
            try {
                // Authenticates with the accessToken passed by the caller, not with a token read
                // from Session here.
                WaterBoyAPI.service.deleteFcmRegistration(DeviceUtil.getAppUniqueId(), accessToken)
            } catch (error: NetworkError) {
                LogUtil.e(error) { "Could not delete FCM Registration." }
            }
        }
    }

    @JvmStatic
    fun trackEvent(eventType: String, deliveryId: String) {
        launchIO {
            try {
                // Fire-and-forget: a failed event is logged and is not retried.
                WaterBoyAPI.service.createFcmEvent(eventType, deliveryId, DeviceUtil.getAppUniqueId())
            } catch (error: NetworkError) {
                LogUtil.e(error) { "Could not track FCM event." }
            }
        }
    }

    fun incrementNotificationBadge(context: Context) {
        // Read-modify-write of the stored count. For example, a stored 4 becomes 5 and is written
        // back.
        val count = SharedPref.get(SharedPrefKey.UNREAD_NOTIFICATION_COUNT) + 1
        SharedPref.set(SharedPrefKey.UNREAD_NOTIFICATION_COUNT, count)
        // All three badge methods broadcast this same action. Receivers tell them apart by the
        // boolean extra that is set.
        val refreshIntent = Intent("action_receive_push_notification")
        refreshIntent.putExtra("event_new_general_notification_received", true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent)
    }

    @JvmStatic
    fun resetNotificationBadge(context: Context) {
        // Sends the same extra as the increment method, so listeners refresh the general badge in
        // the same way whether the count rose or dropped to zero.
        SharedPref.set(SharedPrefKey.UNREAD_NOTIFICATION_COUNT, 0)
        val refreshIntent = Intent("action_receive_push_notification")
        refreshIntent.putExtra("event_new_general_notification_received", true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshIntent)
    }

    fun updateMessagingTabBadge(context: Context) {
        val refreshMessagesIntent = Intent("action_receive_push_notification")
        // Changes no stored count. It only tells listeners to refresh the messaging badge.
        refreshMessagesIntent.putExtra("event_new_message_received", true)
        LocalBroadcastManager.getInstance(context).sendBroadcast(refreshMessagesIntent)
    }

    /**
     * Reports the device notification settings once the time stored in
     * [SharedPrefKey.NEXT_NOTIFICATION_SETTINGS_REPORT_TIME] (in milliseconds) has been reached,
     * then schedules the next report for the first day of next month.
     * */
    @JvmStatic
    fun reportDeviceNotificationSettingsIfDue(context: Context?) {
        val nextReportTime = SharedPref.get(SharedPrefKey.NEXT_NOTIFICATION_SETTINGS_REPORT_TIME)
        val currentTime = System.currentTimeMillis()
        // Calls made before the stored time do nothing. Once it is reached, one report is sent and
        // the time moves to the next month, so later calls in the same month send nothing.
        if (currentTime >= nextReportTime) {
            if (DeviceUtil.areNotificationsEnabledForApp()) {
                // The boolean passed to send matches the detected state: true when enabled, false
                // when disabled.
                TrackAction.ActionDeviceNotificationSettingEnable().send(true)
            } else {
                TrackAction.ActionDeviceNotificationSettingDisable().send(false)
            }
            val firstOfNextMonth = DateUtil.getFirstOfNextMonth()
            SharedPref.set(SharedPrefKey.NEXT_NOTIFICATION_SETTINGS_REPORT_TIME, firstOfNextMonth)
        }
    }

    fun showNotification(context: Context, pendingIntent: PendingIntent?, notificationId: Int, title: String?, body: String?) {

        // The app variant chooses both the channel and the builder. The two builders differ only
        // in accent color.
        val notificationBuilder = when (Edmodo.isClassroomApp()) {
            true -> getNotificationBuilder(context, NOTIFICATION_CHANNEL_ID)
            false -> getParentsNotificationBuilder(context, PARENTS_NOTIFICATION_CHANNEL_ID)
        }

        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.setContentIntent(pendingIntent)

        // Posting with a notificationId that is already shown replaces that notification instead
        // of adding a second one.
        NotificationManagerCompat.from(context).notify(notificationId, notificationBuilder.build())
    }

    @JvmStatic
    fun getNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        // Both builders set the same small icon. Title, text, sound and intent are left for the
        // caller to add.
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_edmodo)
                .setColor(ContextCompat.getColor(context, R.color.core_yellow))
        return builder
    }

    @JvmStatic
    fun getParentsNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification_edmodo)
                .setColor(ContextCompat.getColor(context, R.color.indigo))
        return builder
    }

    fun registerNotificationChannel(context: Context) {
        val name = context.getString(R.string.notification_channel_name)
        val description = context.getString(R.string.notification_channel_description)
        // Creating a channel whose ID already exists updates its name and description and does not
        // add a duplicate, so calling this more than once is harmless.
        createNotificationChannel(context, NOTIFICATION_CHANNEL_ID, name, description)

        // Separate channel for the file download notifications
        val downloadFileChannelName = context.getString(R.string.download_file_notification_channel_name)
        val downloadFileChannelDescription = context.getString(R.string.download_file_notification_channel_description)
        createNotificationChannel(context, DOWNLOAD_FILE_NOTIFICATION_CHANNEL_ID, downloadFileChannelName, downloadFileChannelDescription)
    }

    @JvmStatic
    fun registerParentsNotificationChannel(context: Context) {
        val name = context.getString(R.string.parents_notification_channel_name)
        val description = context.getString(R.string.parents_notification_channel_description)
        createNotificationChannel(context, PARENTS_NOTIFICATION_CHANNEL_ID, name, description)
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context, channelId: String, channelName: String, channelDescription: String) {
        // Channels exist only from Android O. On older versions this does nothing. The TargetApi
        // annotation affects only lint, and this runtime check is what guards the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance lets notifications make a sound without showing as heads-up
            // banners.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = channelDescription
            // Register the channel with the system
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }
}
