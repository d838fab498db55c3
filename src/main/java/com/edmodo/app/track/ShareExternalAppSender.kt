/*
 * Sends a share event with the message id, adds the hashtags only when the list has items, then
 * calls putValueListForCount.
 */
package com.edmodo.app.track

interface ShareExternalAppSender : ITrackingData {
    /**
     * Send external app share event
     * */
    fun send(messageId: Long, hashtags: List<String>?) {
        send(this) {
            putLong(PROPERTY.MESSAGE_ID, messageId)

            if (!hashtags.isNullOrEmpty()) {
                putStringList(PROPERTY.HASHTAGS, hashtags)
            }
            putValueListForCount()
        }
    }
}
