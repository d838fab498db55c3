/*
 * Sends the given survivor event name together with the current hour from DateUtil.getCurrentHour.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

interface DiscoverSurvivorEventSender: ITrackingData {
    fun send(propertyValue: String) {
        send {
            putString("survivor_event", propertyValue)
            putInt("local_hour", DateUtil.getCurrentHour())
        }
    }
}
