/*
 * Message models a stream post that Jackson builds from JSON and Android passes between components
 * as a Parcelable. Jackson does not map the JSON content object straight onto the content field. A
 * private setter first adds this message's content_type to the raw map, then converts that map to
 * MessageContent. Derived, JSON-ignored getters supply type, attachment, file, search and reaction
 * values for the interfaces the class implements. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order, using int flags in front of nullable nested objects.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.chat.ChatMessageAttachment
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.search.SearchResult
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.edmodo.app.util.PublisherLinkUtil
import com.edmodo.library.util.JsonUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

/**
 * isMessageUpdated and reactionType are ignored by Jackson, so after deserialization they hold
 * their defaults (false and "message"); only the parcel path restores other values.
 */
@JsonDeserialize
data class Message (
        override val id: Long,
        val url: String? = null,
        val shareUrl: String? = null,
        @field:JsonProperty("content_type")
        val contentTypeString: String? = null,
        @JsonProperty("@see fun setContentByDeserializer()")
        override var content: MessageContent? = null,
        @field:JsonProperty("promoted_message")
        val isPromotedMessage: Boolean = false,
        val creator: User? = null,
        val recipients: RecipientList? = null,
        override var reactionId: String? = null,
        @field:JsonProperty("user_reacted")
        override var isUserReacted: Boolean = false,
        val lastReplies: List<Reply?>? = null,
        override var numReactions: Int = 0,
        var numReplies: Int = 0,
        @field:JsonProperty("moderated")
        val isModerated: Boolean = false,
        @field:JsonProperty("public")
        val isPublic: Boolean = false,
        override val createdAt: Date? = null,
        @JsonIgnore
        var isMessageUpdated: Boolean = false,
        var canAttachGif: Boolean = true,
        @JsonIgnore
        @get:JsonIgnore
        override var reactionType: String? = "message",
        val postAt: Date? = null): NotificationTarget, BaseMessage, AttachmentsContent, ChatMessageAttachment,
    SearchResult, Reactable, ModeratedPostsItem {

    companion object {
        /**
         * This whole string, dot included, is one literal map key that setContentByDeserializer
         * writes into the raw content map.
         */
        const val PARENT_TYPE_FIELD = "parent.content_type"

        @JvmField val CREATOR: Parcelable.Creator<Message?> = Creator()
    }

    class Creator : Parcelable.Creator<Message?> {
        override fun createFromParcel(parcel: Parcel): Message {
            // Each read must mirror the matching write in writeToParcel; reading one value out of
            // order shifts every later read.
            return Message(id = parcel.readLong(),
                    url = parcel.readString(),
                    shareUrl = parcel.readString(),
                    contentTypeString = parcel.readString(),
                    content = parcel.readParcelable(Message::class.java.classLoader),
                    isPromotedMessage = parcel.readInt() != 0,
                    creator = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                    recipients = if (parcel.readInt() != 0) RecipientList.CREATOR.createFromParcel(parcel) else null,
                    reactionId = parcel.readString(),
                    isUserReacted = parcel.readInt() != 0,
                    lastReplies = if (parcel.readInt() != 0) {
                        // The layout is a presence flag, then the size, then a flag and a Reply
                        // for each item, so [r1, null] is written as 1, 2, 1, <r1 fields>, 0 and
                        // read back with the null kept in place.
                        val size = parcel.readInt()
                        ArrayList<Reply?>(size).apply {
                            repeat(size) {
                                val item = if (parcel.readInt() != 0)
                                    Reply.CREATOR.createFromParcel(parcel) else null
                                this.add(item)
                            }
                        }
                    } else null,
                    numReactions = parcel.readInt(),
                    numReplies = parcel.readInt(),
                    isModerated = parcel.readInt() != 0,
                    isPublic = parcel.readInt() != 0,
                    createdAt = parcel.readSerializable() as Date?,
                    isMessageUpdated = parcel.readInt() != 0,
                    canAttachGif = parcel.readInt() != 0,
                    reactionType = parcel.readString(),
                    postAt = parcel.readSerializable() as Date?)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    @JsonProperty("content")
    private fun setContentByDeserializer(obj: MutableMap<Any, Any?>?) {
        obj?.let {
            it[PARENT_TYPE_FIELD] = contentTypeString
            content = JsonUtil.fromJson(JsonUtil.toJson(it), MessageContent::class.java)
        }
    }

    @get:JsonIgnore
    override val defaultReactionId: String
        get() = "${id}-${Session.getCurrentUserId()}"

    /**
     * isQuiz and isAssignment test this value rather than contentType, so a non-Default content's
     * own type wins over the message's content_type.
     */
    val nestedItemType: Int
        @JsonIgnore
        // AppMessage always maps to NOTE and Default falls back to this message's own type; other
        // content types use their own type, or this message's type when content is null.
        get() = when (content) {
            is AppMessage -> ApiTypes.NOTE
            is MessageContent.Default -> contentType
            else -> content?.contentType ?: contentType
        }

    @get:JsonIgnore
    override val contentType: Int
        get() {
            // A missing content_type maps to DELETED_MESSAGE instead of going through ApiTypes.fromString.
            if (null == contentTypeString) {
                return ApiTypes.DELETED_MESSAGE
            }
            return ApiTypes.fromString(contentTypeString)
        }

    /**
     * This is null whenever content is null or does not implement AttachmentsContent.
     */
    @get:JsonIgnore
    override val attachments: AttachmentsSet?
        get() = (content as? AttachmentsContent)?.attachments

    @get:JsonIgnore
    override val title: String?
        get() = content?.contentText

    @get:JsonIgnore
    override val thumbUrl: String?
        get() = creator?.smallAvatar

    @get:JsonIgnore
    override val reactionRequestType: Int
        get() = 0

    @get:JsonIgnore
    override val fileCategory: String?
        get() = null

    /**
     * The string resource is looked up on every call, and fileSubtitle reuses this same lookup.
     */
    @get:JsonIgnore
    override val fileTypeDisplayString: String?
        get() = Edmodo.getStringById(R.string.file)

    @get:JsonIgnore
    override val fileTitle: String?
        get() = title

    @get:JsonIgnore
    override val fileSubtitle: String?
        get() = fileTypeDisplayString

    @get:JsonIgnore
    override val thumbnailType: Int
        get() = 0

    @get:JsonIgnore
    override val defaultImageResourceId: Int
        get() = R.drawable.default_profile_pic

    @get:JsonIgnore
    override val type: String
        get() = "message"

    /**
     * All three search result fields return null for messages.
     */
    @get:JsonIgnore
    override val searchResultTitle: String?
        get() {
            return null
        }

    @get:JsonIgnore
    override val searchResultDescription: String?
        get() {
            return null
        }

    @get:JsonIgnore
    override val searchResultThumb: String?
        get() {
            return null
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order here is the read order in Creator.createFromParcel, and both must change
        // together.
        id.run { dest.writeLong(this) }
        dest.writeString(url)
        dest.writeString(shareUrl)
        dest.writeString(contentTypeString)
        dest.writeParcelable(content, flags)
        dest.writeInt(if (isPromotedMessage) 1 else 0)
        // A nullable nested object is written as 1 followed by its own fields, or as a lone 0; the
        // Creator reads the flag before calling the nested CREATOR.
        creator?.run {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        recipients?.run {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(reactionId)
        dest.writeInt(if (isUserReacted) 1 else 0)
        // The list and each element get their own presence flag, matching the nested reads in the
        // Creator.
        lastReplies?.run {
            dest.writeInt(1)
            dest.writeInt(size)
            for (reply in this) {
                reply?.run {
                    dest.writeInt(1)
                    writeToParcel(dest, 0)
                } ?: dest.writeInt(0)
            }
        } ?: dest.writeInt(0)
        dest.writeInt(numReactions)
        dest.writeInt(numReplies)
        dest.writeInt(if (isModerated) 1 else 0)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeSerializable(createdAt)
        dest.writeInt(if (isMessageUpdated) 1 else 0)
        dest.writeInt(if (canAttachGif) 1 else 0)
        dest.writeString(reactionType)
        dest.writeSerializable(postAt)
    }

    /**
     * This is true only when recipients exist, every one is a parent group, and those groups are
     * not all read-only; null recipients give false.
     */
    fun canReply(): Boolean {
        return recipients?.run {
            isOnlyParentGroups && !isAllParentGroupReadOnly
        } ?: false
    }

    @JsonIgnore
    fun getFirstRecipient(): BaseRecipient? {
        // This returns null when recipients is null, its list is null, or the list is empty.
        return recipients?.allRecipients?.getOrNull(0)
    }

    /**
     * Checks to see if the post belongs to a publisher page.
     */
    @get:JsonIgnore
    val isPublisherLink
        get() = PublisherLinkUtil.isPublisherLink(this)

    @get:JsonIgnore
    val publisherLink
        get() = PublisherLinkUtil.getPublisherLink(this)

    /**
     * Null image entries are dropped, and a missing attachment set or image list gives an empty
     * list.
     */
    @get:JsonIgnore
    val attachmentsForImagePreviewNotNull: List<File>
        get() = attachments?.imageAttachments?.filterNotNull().orEmpty()

    @JsonIgnore
    fun isQuiz() = nestedItemType == ApiTypes.QUIZ

    @JsonIgnore
    fun isAssignment() = nestedItemType == ApiTypes.ASSIGNMENT

    /**
     * Linking to the post is allowed only when postAt is null.
     */
    @JsonIgnore
    fun getCanLinkToPost(): Boolean = postAt == null
}
