/*
 * Sends a video display event with the publisher id, with for_verification always set to true.
 */
package com.edmodo.app.track

interface DiscoverVideoDisplaySender: ITrackingData {
    fun send(publisherId: Long) {
        send {
            putLong("publisherId", publisherId)
            putBoolean("for_verification", true)
        }
    }
}
