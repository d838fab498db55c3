package com.edmodo.app.model.datastructure.chat

import android.os.Parcelable
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.chat.ChatMessage.Companion.PARENT_TYPE_FIELD
import com.edmodo.app.model.datastructure.jackson.SubTypeDeserializer
import com.edmodo.app.model.datastructure.stream.Message
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

/**
 * The content of a [ChatMessage]. The subtype is chosen from the parent message type that
 * ChatMessage injects: "text" is [ContentText], "image", "file", "link" and "embed" are
 * [ContentAttachments], "message" is [ContentMessage]; any other type reads as ContentText.
 * [ContentUnsent] is only built locally, for a message still being sent.
 */
@SubTypeDeserializer.TypeInfo(property = PARENT_TYPE_FIELD, defaultImpl = ChatMessageContent.ContentText::class)
@SubTypeDeserializer.SubTypes(
        SubTypeDeserializer.Type(value = ChatMessageContent.ContentText::class, name = ["text"]),
        SubTypeDeserializer.Type(value = ChatMessageContent.ContentAttachments::class, name = ["image", "file", "link", "embed"]),
        SubTypeDeserializer.Type(value = ChatMessageContent.ContentMessage::class, name = ["message"]))
@JsonDeserialize(using = SubTypeDeserializer::class)
interface ChatMessageContent : Parcelable {

    @JsonDeserialize
    @Parcelize
    data class ContentText(val text: String?) : ChatMessageContent

    @JsonDeserialize
    @Parcelize
    data class ContentAttachments(val attachments: AttachmentsSet?) : ChatMessageContent

    /**
     * A stream message shared into the chat.
     */
    @JsonDeserialize
    @Parcelize
    data class ContentMessage(val attachments: Message?) : ChatMessageContent

    @Parcelize
    data class ContentUnsent(val unsentAttachment: ChatMessageAttachment?) : ChatMessageContent
}
