/*
 * Sends a publisher display event on the implementing Track, always flagged for_verification true.
 */
package com.edmodo.androidlibrary.util.track

interface DiscoverVideoDisplaySender {
    fun send(publisherId: Long) {
        with(this as Track) {
            putLong("publisherId", publisherId)
            putBoolean("for_verification", true)
            send()
        }
    }
}
