package com.edmodo.app.track

import com.edmodo.app.util.DateUtil
import java.util.Date

internal interface ActionAdsSuccessSender : ITrackingData{
    /**
     * Sends one successful ad event with placement, country, send hour and audience.
     */
    fun send(placementKey: String?, countryCode: String?, audienceType: String?) = send(this) {
        // Third path segment of the placement key, or the whole key when it is shorter
        val p0 = (placementKey ?: "").split("/").dropLastWhile { it.isEmpty() }.let { if (it.size > 2) it[2] else placementKey }

        putString("p0", p0)
        putString("p1", countryCode)
        putString("p2", DateUtil.getHourString(Date()))
        putString("p3", audienceType)
    }
}
