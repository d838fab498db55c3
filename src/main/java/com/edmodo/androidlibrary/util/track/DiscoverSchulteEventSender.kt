/*
 * Sends a TrackDiscover event carrying the given value under schulte_event, plus the current local
 * hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface DiscoverSchulteEventSender {

    fun send(propertyValue: String?) {
        val discover = this as TrackDiscover
        discover.putString("schulte_event", propertyValue)
        discover.putInt("local_hour", DateUtil.getCurrentHour())
        discover.send()
    }
}
