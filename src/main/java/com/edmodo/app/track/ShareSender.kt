/*
 * Sends this event with its context and message ID fields filled in.
 */
package com.edmodo.app.track

interface ShareSender : ITrackingData {
    fun send(messageId: Long, context: String) {
        send(this) {
            putString("context", context)
            putLong("message_id", messageId)
        }
    }
}
