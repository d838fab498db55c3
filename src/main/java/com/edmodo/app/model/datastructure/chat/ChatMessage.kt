/*
 * Models one chat message whose content subtype depends on its message type string. During JSON
 * deserialization the raw content map is tagged with the lowercased message type under
 * PARENT_TYPE_FIELD and parsed again as ChatMessageContent, so that ChatMessageAttachment's
 * subtype deserializer can choose a concrete attachment class from the parent's type. The derived
 * getters cast content to ContentUnsent, ContentText, ContentAttachments or ContentMessage and
 * yield null when the cast fails. Two secondary constructors build messages on the client side: an
 * unsent message whose type is inferred from the attachment's class, or a plain text message.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcelable
import com.edmodo.app.model.datastructure.Embed
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.Link
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentAttachments
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentMessage
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentText
import com.edmodo.app.model.datastructure.chat.ChatMessageContent.ContentUnsent
import com.edmodo.app.model.datastructure.library.EdmodoLibraryItem
import com.edmodo.app.model.datastructure.library.GoogleDriveLibraryItem
import com.edmodo.app.model.datastructure.library.OneDriveLibraryItem
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.FileUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize
import java.util.Date
import java.util.Locale

/**
 * A data structure class which represents a chat message.
 *
 *
 * The *content* field is specified by the message type, different message
 * types have different corresponding content fields.
 *
 *
 * A message with a non-positive ID is an unsent message; its content field
 * is set with the *ContentUnsent*.
 */
@Parcelize
data class ChatMessage (override val id: Long,
                        var chatRoomId: Long,
                        val messageType: String?,
                        val createdAt: Date?,
                        val creator: User?,
                        /**
                         * When deserialized from JSON, this is filled in by setContentByDeserializer().
                         */
                        @param:JsonProperty("@see fun setContentByDeserializer()") var content: ChatMessageContent?): Parcelable, LongIdentifiable {

    /**
     * Jackson binds the JSON "content" key to this setter, not to the constructor parameter, whose
     * property name is deliberately different. The setter reads messageType, so that value must
     * already be set when it runs. A null map leaves content as it was.
     */
    @JsonProperty("content")
    private fun setContentByDeserializer(map: MutableMap<Any, Any?>?) {
        if (map != null) {
            // This mutates the incoming map in place. For example, messageType "Image" stores
            // "image" here, which the attachment deserializer maps to File. The content is then
            // serialized back to JSON and read again, so the added key is seen during that second
            // parse.
            map[PARENT_TYPE_FIELD] = messageType?.toLowerCase(Locale.ENGLISH)
            content = JsonUtil.fromJson(JsonUtil.toJson(map), ChatMessageContent::class.java)
        }
    }

    /**
     * Zero counts as unsent too, not only negative IDs.
     */
    val isUnsentMessage: Boolean
        @JsonIgnore
        get() = id <= 0

    val unsentAttachment: ChatMessageAttachment?
        @JsonIgnore
        get() {
            (content as? ContentUnsent)?.let {
                return it.unsentAttachment
            }
            return null
        }

    /**
     * Gets the creator ID of this message.
     *
     * @return Creator's ID if it is not null, otherwise return 0.
     */
    val creatorId: Long
        /**
         * A missing creator yields 0, so callers cannot tell it apart from a creator whose ID is
         * 0.
         */
        @JsonIgnore
        get() = if (creator != null) creator.id else 0L

    val creatorAvatarUrl: String?
        @JsonIgnore
        get() = if (creator != null) creator.smallAvatar else null

    val type: Int
        @JsonIgnore
        get() {
            // Lowercasing with Locale.ENGLISH makes the match case-insensitive and independent of
            // the device locale. For example, "FILE" returns TYPE_FILE. A null messageType matches
            // no branch and falls through to the logging below.
            when (messageType?.toLowerCase(Locale.ENGLISH)) {
                MESSAGE_TYPE_UNKNOWN -> return TYPE_UNKNOWN
                MESSAGE_TYPE_TEXT -> return TYPE_TEXT
                MESSAGE_TYPE_IMAGE -> return TYPE_IMAGE
                MESSAGE_TYPE_FILE -> return TYPE_FILE
                MESSAGE_TYPE_LINK -> return TYPE_LINK
                MESSAGE_TYPE_EMBED -> return TYPE_EMBED
                MESSAGE_TYPE_MESSAGE -> return TYPE_MESSAGE
            }
            // Any unrecognised or null type is logged and treated as unknown. An explicit
            // "unknown" type returns the same value without being logged.
            ExceptionLogUtil.log(IllegalArgumentException("Unknown message type: " + messageType))
            return TYPE_UNKNOWN
        }

    val text: String?
        @JsonIgnore
        get() {
            (content as? ContentText)?.let {
                return it.text
            }
            return null
        }

    /**
     * Find and return first file/image/link attachment.
     * Used for text+attachment message.
     */
    val attachment: ChatMessageAttachment?
        @JsonIgnore
        get() = (content as? ContentUnsent)?.unsentAttachment
                ?: (content as? ContentAttachments)?.attachments?.files?.getOrNull(0)
                ?: (content as? ContentAttachments)?.attachments?.links?.getOrNull(0)
                ?: (content as? ContentAttachments)?.attachments?.embeds?.getOrNull(0)
                ?: (content as? ContentMessage)?.attachments

    /**
     * Construct an unsent CHAT MESSAGE.
     */
    constructor(id: Long,
                chatRoomId: Long,
                attachment: ChatMessageAttachment,
                createdAt: Date?,
                creator: User?
    ) : this(id, chatRoomId, getMessageType(attachment), createdAt, creator, ContentUnsent(attachment))

    /**
     * Construct a TEXT chat message.
     */
    constructor(id: Long,
                chatRoomId: Long,
                text: String,
                createdAt: Date?,
                creator: User?
    ) : this(id, chatRoomId, MESSAGE_TYPE_TEXT, createdAt, creator, ContentText(text))

    /**
     * The string constants are compared with the lowercased messageType. The Int constants are the
     * values that the type getter returns to callers.
     */
    companion object {
        /**
         * Message type used when the attachment type is not supported.
         */
        private const val MESSAGE_TYPE_UNKNOWN = "unknown"

        private const val MESSAGE_TYPE_TEXT = "text"
        private const val MESSAGE_TYPE_IMAGE = "image"
        private const val MESSAGE_TYPE_FILE = "file"
        private const val MESSAGE_TYPE_LINK = "link"
        private const val MESSAGE_TYPE_EMBED = "embed"
        private const val MESSAGE_TYPE_MESSAGE = "message"

        // Message type Ints for quick judgments.
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_FILE = 2
        const val TYPE_LINK = 3
        const val TYPE_EMBED = 4
        const val TYPE_UNKNOWN = 5
        const val TYPE_MESSAGE = 6

        // This key is shared by three places: ChatMessage injects it into the content map,
        // ChatMessageAttachment's type info reads it, and Default stores it as a field.
        const val PARENT_TYPE_FIELD = "parent.message_type"

        // Picks the type from the attachment's runtime class. LocalFile attachments and library
        // File items are classified by their title's extension. Library Link items, Drive items
        // and Link all map to "link". Anything else, including a null attachment, is logged and
        // becomes "unknown".
        private fun getMessageType(attachment: ChatMessageAttachment?): String {
            return when (attachment) {
                is LocalFile ->
                    getMessageTypeForFileAttachment(attachment.title)
                is EdmodoLibraryItem -> {
                    // Copying item into a local val lets the when branches smart-cast it.
                    val item = attachment.item
                    when (item) {
                        is File -> getMessageTypeForFileAttachment(item.title)
                        is Link -> MESSAGE_TYPE_LINK
                        is Embed -> MESSAGE_TYPE_EMBED
                        else -> {
                            // A null item also reaches this branch and logs the class name as
                            // null.
                            ExceptionLogUtil.log(IllegalArgumentException(
                                    "Unsupported EdmodoLibraryItem content: " + item?.javaClass?.name))
                            MESSAGE_TYPE_UNKNOWN
                        }
                    }
                }
                is GoogleDriveLibraryItem,  is OneDriveLibraryItem,  is Link ->
                    MESSAGE_TYPE_LINK
                is Message ->
                    MESSAGE_TYPE_MESSAGE
                else -> {
                    ExceptionLogUtil.log(IllegalArgumentException("Unsupported attachment type: " + attachment?.javaClass?.name))
                    MESSAGE_TYPE_UNKNOWN
                }
            }
        }

        // Only media type 3 becomes "image". For example, if FileUtil returns 3 for a title ending
        // in a picture extension, the result is "image"; every other value, including the result
        // for a null name, gives "file".
        private fun getMessageTypeForFileAttachment(fileNameOrExtension: String?): String {
            return when (FileUtil.getMediaTypeFromFileExtension(fileNameOrExtension)) {
                // image media type
                3 -> MESSAGE_TYPE_IMAGE
                else -> MESSAGE_TYPE_FILE
            }
        }
    }

}
