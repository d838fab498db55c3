/*
 * Sends an internal share event with context, message id and share type. Hashtags and recipient
 * ids are added only when their lists are non-null and non-empty, and putValueListForCount runs
 * last.
 */
package com.edmodo.app.track

interface ShareInternalServerSender : ITrackingData {
    /**
     * Send internal server share event
     * */
    fun send(
        messageId: Long,
        shareType: Int,
        recipientIdList: List<Long>?,
        context: String?,
        hashtags: List<String>?,
    ) {
        send(this) {
            putString(PROPERTY.CONTEXT, context)

            putLong(PROPERTY.MESSAGE_ID, messageId)

            if (!hashtags.isNullOrEmpty()) {
                putStringList(PROPERTY.HASHTAGS, hashtags)
            }

            if (!recipientIdList.isNullOrEmpty()) {
                putLongList(PROPERTY.RECIPIENT_ID, recipientIdList)
            }
            // The single share type is wrapped in a one-element list, so a share type of 2 is
            // written as [2L].
            putLongList(PROPERTY.SHARE_TYPE, listOf(shareType.toLong()))

            putValueListForCount()
        }
    }
}
