/*
 * Sends an event holding only the current hour from DateUtil.getCurrentHour.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

interface LocalHourSender: ITrackingData {
    fun send() {
        send {
            putInt("local_hour", DateUtil.getCurrentHour())
        }
    }
}
