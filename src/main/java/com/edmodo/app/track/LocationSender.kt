/*
 * Sends an event with a single required location string property.
 */
package com.edmodo.app.track

interface LocationSender: ITrackingData {
    fun send(location: String) {
        send {
            putString("location", location)
        }
    }
}
