package com.edmodo.app.track

import com.edmodo.app.util.DateUtil
import java.util.Date

internal interface ActionAdsFailedSender : ITrackingData{
    /**
     * Sends one failed ad event with the same fields as the success event plus the error code.
     */
    fun send(placementKey: String?, countryCode: String?, audienceType: String?, errorCode: Int) = send(this) {
        // Third path segment of the placement key, or the whole key when it is shorter
        val p0 = (placementKey ?: "").split("/").dropLastWhile { it.isEmpty() }.let { if (it.size > 2) it[2] else placementKey }

        putString("p0", p0)
        putString("p1", countryCode)
        // p2 is the hour at the time of sending, not when the ad was requested.
        putString("p2", DateUtil.getHourString(Date()))
        putString("p3", audienceType)
        putInt("error_code", errorCode)
    }
}
