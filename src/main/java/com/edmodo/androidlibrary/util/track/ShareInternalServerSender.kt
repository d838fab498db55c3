/*
 * Sends an internal share on the implementing TrackShare; hashtags and recipient ids are added
 * only when they are not empty.
 */
package com.edmodo.androidlibrary.util.track

interface ShareInternalServerSender {
    fun send(messageId: Long, shareType: Int, recipientIdList: List<Long>?, context: String?, hashtags: List<String>?) {
        with(this as TrackShare) {
            putString("context", context)
            putLong("message_id", messageId)
            if (!hashtags.isNullOrEmpty()) {
                putStringList("hashtags", hashtags)
            }
            if (!recipientIdList.isNullOrEmpty()) {
                putLongList("recipient_id", recipientIdList)
            }
            // The single share type is sent as a one-item Long list; for example, 2 becomes [2].
            putLongList("share_type", mutableListOf(shareType.toLong()))
            putValueListForCount()
            send()
        }
    }
}
