/*
 * Sends a TrackShare event with context and message_id; implementers must be TrackShare.
 */
package com.edmodo.androidlibrary.util.track

interface ShareSender {
    fun send(messageId: Long, context: String) {
        val track = this as TrackShare
        track.putString("context", context)
        track.putLong("message_id", messageId)
        track.send()
    }
}
