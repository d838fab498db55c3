/*
 * Asks the stream service for the reply permission of the fragment's current message.
 */
package com.edmodo.app.page.stream.detail

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getReplyPermissionByMessageId

internal class ReplyPermissionRequest(private val fragment: MessageDetailFragment) {

    /**
     * Reads the message id when invoked, not when constructed.
     */
    suspend operator fun invoke() =
            OneAPI.stream.getReplyPermissionByMessageId(fragment.mMessageId)
}
