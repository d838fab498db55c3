/*
 * Sends a TrackDiscover event carrying the given value under hnp_event, plus the current local
 * hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverHnpEventSender {

    fun send(propertyValue: String?) {
        val discover = this as TrackDiscover
        discover.putString("hnp_event", propertyValue)
        discover.putInt("local_hour", DateUtil.getCurrentHour())
        discover.send()
    }
}
