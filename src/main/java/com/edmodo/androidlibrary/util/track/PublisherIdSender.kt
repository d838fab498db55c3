/*
 * Sends the implementing Track with the publisher id attached.
 */
package com.edmodo.androidlibrary.util.track

interface PublisherIdSender {
    fun send(publisherId: Long) {
        with(this as Track) {
            putLong("publisherId", publisherId)
            send()
        }
    }
}
