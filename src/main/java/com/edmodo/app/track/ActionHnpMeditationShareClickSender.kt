/*
 * Tracks a meditation share click, sending the pack id as hnp_event along with the current local
 * hour.
 */
package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

internal interface ActionHnpMeditationShareClickSender : ITrackingData{
    fun send(packId: String?) = send(this) {
        putString("hnp_event", packId)
        putInt("local_hour", DateUtil.getCurrentHour())
    }
}
