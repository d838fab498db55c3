/*
 * Passes location and its search text as two string entries, keyed "location" and
 * "location_search", to the inherited send call.
 */
package com.edmodo.app.track

interface UpdateLocationSender : ITrackingData {
    fun send(
        location: String?,
        locationSearch: String?
    ) = send(this) {
        putString("location", location)
        putString("location_search", locationSearch)
    }
}
