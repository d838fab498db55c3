/*
 * Sends one tracking event recording whether device notifications are enabled, by casting the
 * implementing object to Track, filling its fields and calling send. The app instance id and
 * formatted install date each go out twice: under named keys and in the generic p2 and p3 slots.
 */
package com.edmodo.androidlibrary.util.track

import android.content.Context

import com.edmodo.androidlibrary.Session
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil

interface ActionDeviceNotificationSettingSender {

    fun send(context: Context?, notificationsEnabled: Boolean) {
        val track = this as Track
        val pushNotification = if (notificationsEnabled) "enabled" else "disabled"
        val appInstanceId = Session.getAppInstanceId()
        val appInstallDate = DateUtil.getDueDateString(DeviceUtil.getAppInstallDate(context))

        track.putString("device_id", appInstanceId)
        track.putString("app_install_date", appInstallDate)
        track.putString("p0", "device_notification_setting")
        track.putString("p1", pushNotification)
        track.putString("p2", appInstanceId)
        track.putString("p3", appInstallDate)
        track.send()
    }

}
