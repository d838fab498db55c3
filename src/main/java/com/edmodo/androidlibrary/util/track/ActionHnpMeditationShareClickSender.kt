/*
 * Sends a tracking event through the implementing Track carrying the given pack id and the current
 * local hour.
 */
package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

interface ActionHnpMeditationShareClickSender {

    fun send(packId: String?) {
        val track = this as Track
        track.putString("hnp_event", packId)
        track.putInt("local_hour", DateUtil.getCurrentHour())
        track.send()
    }
}
