/*
 * Sends the implementing TrackInterestModal2 with only the location, which may be null.
 */
package com.edmodo.androidlibrary.util.track

interface LocationSender {
    fun send(location: String?) {
        with(this as TrackInterestModal2) {
            putString("location", location)
            send()
        }
    }
}
