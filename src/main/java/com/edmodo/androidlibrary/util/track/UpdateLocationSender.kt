/*
 * The default send assumes the implementer is a TrackInterestModal2, sets location and
 * location_search on it and passes it to its own send; any other implementer fails the cast.
 */
package com.edmodo.androidlibrary.util.track

interface UpdateLocationSender {
    fun send(location: String?, locationSearch: String?) {
        with(this as TrackInterestModal2) {
            putString("location", location)
            putString("location_search", locationSearch)
            send(this)
        }
    }
}
