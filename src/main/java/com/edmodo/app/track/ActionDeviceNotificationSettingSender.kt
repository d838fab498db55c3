/*
 * Records the device notification setting as a tracking event, sending it as enabled or disabled
 * text along with the app's unique id and formatted install date.
 */
package com.edmodo.app.track

import com.edmodo.app.Edmodo
import com.edmodo.app.util.DateUtil
import com.edmodo.app.util.DeviceUtil

internal interface ActionDeviceNotificationSettingSender : ITrackingData {
    fun send(notificationsEnabled: Boolean) = send(this) {

        val p0 = "device_notification_setting"
        val p1 = if (notificationsEnabled) "enabled" else "disabled"
        val p2: String = DeviceUtil.getAppUniqueId()
        val p3 = DateUtil.getDueDateString(DeviceUtil.getAppInstallDate(Edmodo.getInstance()))

        // The device id and install date are written under these named keys and again as p2 and
        // p3.
        putString("device_id", p2)
        putString("app_install_date", p3)

        putString("p0", p0)
        putString("p1", p1)
        putString("p2", p2)
        putString("p3", p3)
    }
}
