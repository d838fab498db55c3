package com.edmodo.app.track

import com.edmodo.app.util.DateUtil

import java.util.Date

interface ActionAdsSender {
    fun send(
            placementKey: String?,
            countryCode: String?,
            audienceType: String?) {
        // Receivers must also implement Track; otherwise this cast throws ClassCastException.
        this as Track
        // "p0" is the third path segment of the placement key, or the whole key if it has fewer segments.
        val segments = (placementKey ?: "")
                .split("/")
                .dropLastWhile { it.isEmpty() }
        // Example: "a/b/c/d" gives "c"; "a/b" keeps "a/b"; a null key stays null.
        putString("p0", if (segments.size > 2) segments[2] else placementKey)
        putString("p1", countryCode)
        // The hour is taken when send runs, not when the event happened.
        putString("p2", DateUtil.getHourString(Date()))
        putString("p3", audienceType)
        send()
    }
}
