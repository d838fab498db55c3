/*
 * Adds the survivor event value and the current local hour to the implementing TrackDiscover, then
 * sends it.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverSurvivorEventSender {
    fun send(propertyValue: String?) {
        with(this as TrackDiscover) {
            putString("survivor_event", propertyValue)
            putInt("local_hour", DateUtil.getCurrentHour())
            send()
        }
    }
}
