/*
 * Sends the implementing Track with the given link id attached.
 */
package com.edmodo.androidlibrary.util.track

interface LinkIdSender {
    fun send(linkId: Long){
        with(this as Track) {
            putLong("link_id", linkId)
            send()
        }
    }
}
