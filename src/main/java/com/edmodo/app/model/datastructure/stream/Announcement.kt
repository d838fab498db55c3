/*
 * Holds one stream announcement with its permissions, counters and creator, and flattens it to and
 * from an Android Parcel. writeToParcel and Creator.createFromParcel must agree field by field.
 * Each nullable nested object is preceded by a 1/0 presence int, and booleans travel as ints.
 * getSenderText and posterAvatar use postAs to choose the name and avatar shown for the post, and
 * fall back to the creator's own. toMessage converts the announcement into a Message.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.ApiTypes
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date

/**
 * numReactions, numReplies and isUserReacted are vars so they can change in place; as data-class
 * properties, changing them also changes equals and hashCode.
 */
@JsonDeserialize
data class Announcement(
        override val id: Long,
        val content: Note? = null,
        @JsonProperty("can_edit")
        val isCanEdit: Boolean = false,
        @JsonProperty("can_delete")
        val isCanDelete: Boolean = false,
        val creator: User? = null,
        var numReactions: Int = 0,
        var numReplies: Int = 0,
        val shareUrl: String? = null,
        val postAs: String? = null,
        val createdAt: Date? = null,
        @JsonProperty("can_reply")
        val isCanReply: Boolean = false,
        @JsonProperty("user_reacted")
        var isUserReacted: Boolean = false,
        val reactionId: String? = null,
        val userFollowed: Boolean = false) : StreamItem, LongIdentifiable {

    /**
     * Only the shared fields are passed, and contentTypeString is fixed to announcement; the edit,
     * delete and reply permissions, postAs and userFollowed are not passed.
     */
    fun toMessage(): Message = Message(
            id = id,
            shareUrl = shareUrl,
            content = content,
            creator = creator,
            reactionId = reactionId,
            isUserReacted = isUserReacted,
            numReactions = numReactions,
            numReplies = numReplies,
            createdAt = createdAt,
            contentTypeString = "announcement")

    override val nestedItemType: Int
        get() = ApiTypes.ANNOUNCEMENT

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the constructor argument order used in
        // Creator.createFromParcel, so adding or moving a field means changing both.
        with(parcel) {
            writeLong(id)
            // A 1/0 flag followed by the object is the layout readTypedObject expects, so a null
            // content reads back as null.
            if (content != null) {
                writeInt(1)
                content.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeInt(if (isCanEdit) 1 else 0)
            writeInt(if (isCanDelete) 1 else 0)
            if (creator != null) {
                writeInt(1)
                creator.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeInt(numReactions)
            writeInt(numReplies)
            writeString(shareUrl)
            writeString(postAs)
            // Date is Serializable, so both a null and a set date round-trip; on read the value is
            // cast back to Date?.
            writeSerializable(createdAt)
            writeInt(if (isCanReply) 1 else 0)
            writeInt(if (isUserReacted) 1 else 0)
            writeString(reactionId)
            writeInt(if (userFollowed) 1 else 0)
        }
    }

    /**
     * For example, postAs "district" yields creator.districtName, while null, "personal" or any
     * unknown value yields creator.formalName; a null creator gives null.
     */
    fun getSenderText(): String? {
        return when (postAs) {
            POST_AS_SCHOOL -> creator?.schoolName
            POST_AS_DISTRICT -> creator?.districtName
            POST_AS_ENTERPRISE_ACCOUNT -> creator?.enterpriseAccount?.name
            POST_AS_PERSONAL -> creator?.formalName
            else -> creator?.formalName
        }
    }

    /**
     * Uses the same postAs rules as getSenderText, so the name and picture shown for a post come
     * from the same source.
     */
    val posterAvatar: String?
        get() {
            return when (postAs) {
                POST_AS_SCHOOL -> creator?.school?.largeAvatar
                POST_AS_DISTRICT -> creator?.district?.largeAvatar
                POST_AS_ENTERPRISE_ACCOUNT -> creator?.enterpriseAccount?.largeAvatar
                POST_AS_PERSONAL -> creator?.largeAvatar
                else -> creator?.largeAvatar
            }
        }

    class Creator : Parcelable.Creator<Announcement> {
        override fun createFromParcel(parcel: Parcel): Announcement =
                with(parcel) {
                    Announcement(
                            readLong(),
                            readTypedObject(Note.CREATOR),
                            readInt() != 0,
                            readInt() != 0,
                            readTypedObject(User.CREATOR),
                            readInt(),
                            readInt(),
                            readString(),
                            readString(),
                            readSerializable() as Date?,
                            readInt() != 0,
                            readInt() != 0,
                            readString(),
                            readInt() != 0)
                }

        override fun newArray(size: Int): Array<Announcement?> = arrayOfNulls(size)
    }

    companion object {
        const val POST_AS_SCHOOL = "school"
        const val POST_AS_DISTRICT = "district"
        const val POST_AS_ENTERPRISE_ACCOUNT = "enterprise_account"
        const val POST_AS_PERSONAL = "personal"
        @JvmField val CREATOR: Parcelable.Creator<Announcement> = Creator()
    }
}
