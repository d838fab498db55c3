/*
 * Sends a like or unlike on the implementing TrackDiscover, with the promotion flag and the
 * message id.
 */
package com.edmodo.androidlibrary.util.track

interface DiscoverVideoLikeSender {
    fun send(liked: Boolean, isPromotedMessage: Boolean, messageId: Long) {
        with(this as TrackDiscover) {
            putBoolean("liked", liked)
            putBoolean("is_promoted_message", isPromotedMessage)
            putLong("message_id", messageId)
            send()
        }
    }
}
