/*
 * Sends an external share on the implementing TrackShare with the message id and any hashtags,
 * then calls putValueListForCount before sending.
 */
package com.edmodo.androidlibrary.util.track

interface ShareExternalAppSender {
    fun send(messageId: Long, hashtags: List<String>?) {
        with(this as TrackShare) {
            putLong("message_id", messageId)
            if (!hashtags.isNullOrEmpty()) {
                putStringList("hashtags", hashtags)
            }
            putValueListForCount()
            send()
        }
    }
}
