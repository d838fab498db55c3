/*
 * Sends a video like event with the like state, whether the message is promoted, and its id.
 */
package com.edmodo.app.track

interface DiscoverVideoLikeSender: ITrackingData {
    fun send(liked: Boolean, isPromotedMessage: Boolean, messageId: Long) {
        send {
            putBoolean("liked", liked)
            putBoolean("is_promoted_message", isPromotedMessage)
            putLong("message_id", messageId)
        }
    }
}
