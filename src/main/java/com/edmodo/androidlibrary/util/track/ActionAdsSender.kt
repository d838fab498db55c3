package com.edmodo.androidlibrary.util.track

import com.edmodo.app.util.DateUtil

import java.util.Date

interface ActionAdsSender {

    fun send(placementKey: String?, countryCode: String?, audienceType: String?) {
        // Example: "a/b/c/" drops the trailing empty segment, so p0 is "c". A null key gives no
        // segments, so p0 is null.
        val track = this as Track
        val segments = (placementKey ?: "").split("/").dropLastWhile { it.isEmpty() }
        // p0 is the third path segment of the placement key when there is one.
        track.putString("p0", if (segments.size > 2) segments[2] else placementKey)
        track.putString("p1", countryCode)
        track.putString("p2", DateUtil.getHourString(Date()))
        track.putString("p3", audienceType)
        track.send()
    }

}
