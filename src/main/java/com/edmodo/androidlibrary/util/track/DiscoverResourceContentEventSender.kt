/*
 * Sends a TrackDiscover event with a caller-chosen key and value plus the current local hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverResourceContentEventSender {

    fun send(eventKey: String?, eventValue: String?) {
        val discover = this as TrackDiscover
        // A null or empty key puts nothing but the hour.
        if (!eventKey.isNullOrEmpty()) {
            discover.putString(
                eventKey,
                eventValue
            )
        }
        discover.putInt("local_hour", DateUtil.getCurrentHour())
        discover.send()
    }
}
