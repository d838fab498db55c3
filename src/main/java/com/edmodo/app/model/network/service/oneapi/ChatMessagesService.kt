/*
 * Declares listing, creating and deleting chat messages in a room. The file's companion extension
 * builds the create call from an unsent ChatMessage, so the nullable content fields here are
 * filled from that message's attachment type.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.chat.ChatMessage
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface ChatMessagesService {
    /**
     * maxId is null by default, which leaves the bound off; passing an id asks for the page up to
     * that message.
     */
    @GET(url = "/chat_messages")
    fun getChatMessages(
        @Query chatRoomId: Long,
        @Query maxId: Long? = null
    ): PageResult<ChatMessage>

    /**
     * The dotted names put text and attachments under one content object in the body. resourceId
     * is set when a shared message is sent instead of an attachment.
     */
    @POST(url = "/chat_messages")
    fun createChatMessage(
        @BodyField chatRoomId: Long,
        @BodyField messageType: String?,
        @BodyField(name = "content.text") contentText: String? = null,
        @BodyField(name = "content.attachments") contentAttachments: AttachmentParams? = null,
        @BodyField resourceId: Long? = null
    ): ChatMessage

    @DELETE(url = "/chat_messages/{chatMessageId}")
    fun deleteChatMessageById(@Path chatMessageId: Long)
}
