/*
 * Models one stream post that Jackson builds from JSON and Android moves between components as a
 * Parcelable. It also serves as the post's view for notifications, search results, reactions,
 * attachments, chat attachments and moderated lists, and derives each view's values from a few
 * stored fields. The content JSON goes through a private setter that copies the post's content
 * type into the content map before that map is turned into a MessageContent. Writing and reading a
 * parcel use one fixed field order, with a 1/0 presence flag before each nullable nested object,
 * so the two sides must change together.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.androidlibrary.datastructure.Attachable

import com.edmodo.app.model.datastructure.stream.Reactable

import com.edmodo.app.model.datastructure.stream.MessageContent

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.ApiTypes
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.File
import com.edmodo.androidlibrary.datastructure.Link
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.androidlibrary.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.edmodo.androidlibrary.util.PublisherLinkUtil
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class Message constructor(
    override val id: Long,
    val url: String? = null,
    val shareUrl: String? = null,
    @JsonProperty("content_type")
    val contentTypeString: String? = null,
    @JsonProperty("@see fun setContentByDeserializer()")
    override var content: MessageContent? = null,
    @JsonProperty("promoted_message")
    val isPromotedMessage: Boolean = false,
    val creator: User? = null,
    val recipients: RecipientList? = null,
    override var reactionId: String? = null,
    @JsonProperty("user_reacted")
    override var isUserReacted: Boolean = false,
    val lastReplies: List<Reply?>? = null,
    override var numReactions: Int = 0,
    var numReplies: Int = 0,
    @JsonProperty("moderated")
    val isModerated: Boolean = false,
    @JsonProperty("public")
    val isPublic: Boolean = false,
    override val createdAt: Date? = null,
    private val application: AppMessage.Application? = null,
    @JsonIgnore
    var isMessageUpdated: Boolean = false,
    var canAttachGif: Boolean = true,
) : NotificationTarget, BaseMessage, AttachmentsContent, Attachable, ChatMessageAttachment, SearchResult, Reactable, ModeratedPostsItem {

    /** How many reactions the message has (older callers' name for [numReactions]). */
    @JsonIgnore
    fun getReactionCount(): Int = numReactions


    /**
     * The form the older parsers and the Realm store build: id, content type (see [ApiTypes]),
     * content and the post's metadata (creator, recipients, reactions, last replies, counts,
     * moderation, creation date). A count the server did not send (-1) counts as 0.
     */
    constructor(id: Long, contentType: Int, content: MessageContent?, metaData: MessageMetaData?) : this(
        id = id,
        contentTypeString = ApiTypes.toString(contentType),
        content = content,
        creator = metaData?.creator?.let { User(it) },
        recipients = metaData?.recipients,
        reactionId = metaData?.reactionId,
        isUserReacted = metaData?.isUserReacted ?: false,
        lastReplies = metaData?.lastReplies,
        numReactions = metaData?.numReactions?.coerceAtLeast(0) ?: 0,
        numReplies = metaData?.numReplies?.coerceAtLeast(0) ?: 0,
        isModerated = metaData?.isModerated ?: false,
        createdAt = metaData?.createdAt
    )


    @JsonProperty(
        value = "content"
    )
    /**
     * Jackson hands the content as a raw map. The method adds the post's contentTypeString under
     * PARENT_TYPE_FIELD, turns the map back into JSON and parses that into MessageContent, so that
     * parser can choose a subtype from the parent's type. A null map leaves content as it was.
     */
    private fun setContentByDeserializer(obj: MutableMap<Any?, Any?>?) {
        // Puts the parent content type into the content map so the MessageContent
        // deserializer can read it.
        obj?.let {
            // This changes the map it was given. If contentTypeString is null, the key is still
            // added with a null value.
            it[PARENT_TYPE_FIELD] = contentTypeString
            content = JsonUtil.fromJson(JsonUtil.toJson(obj), MessageContent::class.java)
        }
    }

    /**
     * Built from the message id and the current session user, so message 42 viewed by user 7 gives
     * "42-7".
     */
    override val defaultReactionId: String
        @JsonIgnore get() = "$id-${Session.getCurrentUserId()}"

    override val reactionRequestType: Int
        @JsonIgnore get() = 0

    /**
     * The kind of post the reaction is for (Reactable of the later version asks it); not part of
     * the JSON or the parcel.
     */
    @JsonIgnore
    @get:JsonIgnore
    override var reactionType: String? = "message"

    /**
     * Picks the type used for nested rendering. An AppMessage from the snapshot application gives
     * SNAPSHOT_MESSAGE and any other AppMessage gives NOTE. Non-Default content gives its own
     * contentType. Null content also takes that branch, because null is not Default, and then
     * falls back to the message's own type. Default content uses the message's type.
     */
    val nestedItemType: Int
        @JsonIgnore get() = when {
            content is AppMessage -> {
                val app = application
                if (app != null && app.id == AppMessage.Application.SNAPSHOT_APPLICATION_ID) {
                    ApiTypes.SNAPSHOT_MESSAGE
                } else {
                    ApiTypes.NOTE
                }
            }
            content !is MessageContent.Default -> content?.contentType ?: this.contentType
            else -> this.contentType
        }

    /**
     * With no content_type string the message counts as deleted. Otherwise the string is mapped
     * through ApiTypes.fromString.
     */
    override val contentType: Int
        @JsonIgnore get() {
            val type = contentTypeString
            return if (type == null) ApiTypes.DELETED_MESSAGE else ApiTypes.fromString(type)
        }

    /**
     * Null when the content does not carry attachments.
     */
    override val attachments: AttachmentsSet?
        @JsonIgnore get() = (content as? AttachmentsContent)?.attachments

    override val type: String?
        @JsonIgnore
        get() = "message"

    override val title: String?
        @JsonIgnore get() = content?.contentText

    /**
     * Search result text and thumbnail come from title and thumbUrl instead. These three search
     * fields are always null.
     */
    override val searchResultTitle: String?
        @JsonIgnore
        get() = null

    override val searchResultThumb: String?
        @JsonIgnore
        get() = null

    override val searchResultDescription: String?
        @JsonIgnore
        get() = null

    override val thumbUrl: String?
        @JsonIgnore get() = creator?.smallAvatar

    override val thumbnailType: Int
        @JsonIgnore
        get() = 0

    /**
     * In file listings a message shows as a generic file: its category follows the icon type, its
     * title is the content text, and its subtitle is the localized "file" string.
     */
    override val fileIconType: String?
        @JsonIgnore
        get() = "file"

    override val fileCategory: String?
        @JsonIgnore
        get() = fileIconType

    override val fileTypeDisplayString: String?
        @JsonIgnore
        get() = BaseEdmodoContext.getStringById(R.string.file)

    override val fileTitle: String?
        @JsonIgnore
        get() = this.title

    override val fileSubtitle: String?
        @JsonIgnore
        get() = this.fileTypeDisplayString

    override val defaultImageResourceId: Int
        @JsonIgnore
        get() {
            // Fallback image, presumably shown when the creator has no avatar for thumbUrl.
            return R.drawable.default_profile_pic
        }

    /**
     * Null when there are no recipients or the recipient list is empty.
     */
    val firstRecipient: BaseRecipient?
        @JsonIgnore
        get() = recipients?.allRecipients?.getOrNull(0)

    val isPublisherLink: Boolean
        @JsonIgnore
        get() = PublisherLinkUtil.isPublisherLink(this)

    val publisherLink: Link?
        @JsonIgnore
        get() = PublisherLinkUtil.getPublisherLink(this)

    /**
     * Drops null image entries and gives an empty list instead of null, so callers can iterate
     * without checks.
     */
    val attachmentsForImagePreviewNotNull: List<File>
        @JsonIgnore get() = this.attachments?.getImageAttachments()?.filterNotNull() ?: emptyList()

    /**
     * True only when every recipient is a parent group and not all of those groups are read-only.
     * A message with no recipients cannot be replied to.
     */
    fun canReply(): Boolean {
        return recipients?.let {
            it.isOnlyParentGroups && !it.isAllParentGroupReadOnly
        } ?: false
    }

    companion object {
        /**
         * The content map key that setContentByDeserializer fills with the parent's content type.
         */
        const val PARENT_TYPE_FIELD = "parent.content_type"
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = object : Parcelable.Creator<Message> {
            // Reads fields in exactly the order writeToParcel writes them. Each int flag before
            // creator, recipients, lastReplies and application says whether that object follows: 0
            // means null and nothing else was written. reactionType is not in the parcel, so it
            // comes back as "message".
            override fun createFromParcel(parcel: Parcel): Message {
                return Message(
                    id = parcel.readLong(),
                    url = parcel.readString(),
                    shareUrl = parcel.readString(),
                    contentTypeString = parcel.readString(),
                    content = parcel.readParcelable(Message::class.java.classLoader),
                    isPromotedMessage = parcel.readInt() != 0,
                    creator = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                    recipients = if (parcel.readInt() != 0) RecipientList.CREATOR.createFromParcel(parcel) else null,
                    reactionId = parcel.readString(),
                    isUserReacted = parcel.readInt() != 0,
                    lastReplies = if (parcel.readInt() != 0) mutableListOf<Reply?>().apply {
                        // The list size comes after the list's own presence flag. Each element
                        // then has its own flag, so null replies survive the round trip in place.
                        // For example, [r1, null] reads as 1, 2, 1, r1, 0.
                        val size = parcel.readInt()
                        var i = 0
                        while (i < size) {
                            add(if (parcel.readInt() != 0) Reply.CREATOR.createFromParcel(parcel) else null)
                            i++
                        }
                    } else null,
                    numReactions = parcel.readInt(),
                    numReplies = parcel.readInt(),
                    isModerated = parcel.readInt() != 0,
                    isPublic = parcel.readInt() != 0,
                    createdAt = parcel.readSerializable() as Date?,
                    application = if (parcel.readInt() != 0) AppMessage.Application.CREATOR.createFromParcel(parcel) else null,
                    isMessageUpdated = parcel.readInt() != 0,
                    canAttachGif = parcel.readInt() != 0,
                )
            }
            override fun newArray(size: Int): Array<Message?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Every change here needs the matching change in CREATOR.createFromParcel, or each later field
     * is read from the wrong position. Booleans are written as 1/0 ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(url)
        parcel.writeString(shareUrl)
        parcel.writeString(contentTypeString)
        // The content is written with its class name, and the reader resolves it through Message's
        // class loader.
        parcel.writeParcelable(content, flags)
        parcel.writeInt(if (isPromotedMessage) 1 else 0)
        // Nested objects are written inline after a flag instead of through writeParcelable, so
        // the reader calls each type's CREATOR directly.
        if (creator != null) {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (recipients != null) {
            parcel.writeInt(1)
            recipients.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(reactionId)
        parcel.writeInt(if (isUserReacted) 1 else 0)
        if (lastReplies != null) {
            parcel.writeInt(1)
            // The size goes first so the reader knows how many flagged elements follow.
            parcel.writeInt(lastReplies.size)
            lastReplies.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(numReactions)
        parcel.writeInt(numReplies)
        parcel.writeInt(if (isModerated) 1 else 0)
        parcel.writeInt(if (isPublic) 1 else 0)
        // The date is written as a Serializable, which lets a null createdAt round-trip as null.
        parcel.writeSerializable(createdAt)
        if (application != null) {
            parcel.writeInt(1)
            application.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // isMessageUpdated is excluded from JSON but kept across parcels, so a local edit mark
        // survives passing the message to another screen.
        parcel.writeInt(if (isMessageUpdated) 1 else 0)
        parcel.writeInt(if (canAttachGif) 1 else 0)
    }
}
