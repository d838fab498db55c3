/*
 * Sends a TrackDiscover event carrying the given value under jumpstart_event, plus the current
 * local hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverJumpStartEventSender {

    fun send(propertyValue: String?) {
        val discover = this as TrackDiscover
        discover.putString("jumpstart_event", propertyValue)
        discover.putInt("local_hour", DateUtil.getCurrentHour())
        discover.send()
    }
}
