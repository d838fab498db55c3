/*
 * Turns an unsent ChatMessage into the arguments of ChatMessagesService.createChatMessage. The
 * message's unsent attachment decides whether it is sent as content attachments or as a resource
 * id.
 */
@file:JvmName("ChatMessagesServiceKt")

package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.params.AttachmentParams

fun ChatMessagesService.createChatMessage(unsentMessage: ChatMessage?): ChatMessage? {
    // A null message returns null and makes no request.
    return unsentMessage?.let {
        val unsentAttachment = it.unsentAttachment
        createChatMessage(
            chatRoomId = it.chatRoomId,
            messageType = it.messageType,
            contentText = it.text,
            contentAttachments = if (unsentAttachment is Message) {
                // A Message attachment is sent only by its id through resourceId, so
                // contentAttachments stays null.
                null
            } else if (unsentAttachment != null) {
                // Any other non-null attachment is wrapped as a one-item list.
                AttachmentParams.create(listOf(unsentAttachment))
            } else {
                null
            },
            resourceId = if (unsentAttachment is Message) {
                unsentAttachment.id
            } else {
                null
            }
        )
    }
}
