/*
 * Holds one reply in a stream thread, which comes from JSON through Jackson and can be nested
 * through lastReplies. encode turns it back into a small JSON body, and writeToParcel together
 * with CREATOR moves a full copy through an Android Parcel. The parcel writer and reader must keep
 * exactly the same field order. Each nullable nested object is preceded by an int flag, 1 when
 * present and 0 when null, so the reader knows whether to call that type's creator.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.AttachmentsSet
import com.edmodo.app.model.datastructure.Encodable
import com.edmodo.app.model.datastructure.notifications.NotificationLastGroupedTarget
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject
import java.util.Date

@JsonDeserialize
data class Reply(
        override val id: Long,
        val text: String? = null,
        val creator: User? = null,
        val creationDate: Date? = null,
        val messageId: Long = 0,
        val parentReplyId: Long = 0,
        var numReplies: Int = 0,
        val lastReplies: List<Reply?>? = null,
        override var numReactions: Int = 0,
        @JsonProperty("user_reacted")
        override var isUserReacted: Boolean = false,
        override var reactionId: String? = null,
        @JsonProperty("moderated") val isModerated: Boolean = false,
        override val attachments: AttachmentsSet? = null,
        val timeline: TimelineItem? = null,
        val recipients: RecipientList? = null,
        @JsonIgnore
        override var reactionType: String? = "message"
) : NotificationTarget, NotificationLastGroupedTarget, Encodable, AttachmentsContent, Reactable, ModeratedPostsItem {

    @get:JsonIgnore
    override val defaultReactionId: String
        get() {
            // Joins the reply id with the signed-in user's id, so reply 42 seen by user 7 gives
            // "reply:42-7".
            return "reply:${id}-${Session.getCurrentUserId()}"
        }

    /**
     * Builds the outgoing JSON from three fields only. Zero is the constructor default, so it is
     * treated as unset: with messageId 5 and parentReplyId 0 the result is
     * {"message_id":5,"text":...}. Android's JSONObject drops the key when the put value is null,
     * so a null text leaves no "text" key.
     */
    override fun encode(): JSONObject {
        val messageJsonObject = JSONObject()
        if (messageId != 0L) {
            messageJsonObject.put("message_id", messageId)
        }
        if (parentReplyId != 0L) {
            messageJsonObject.put("parent_reply_id", parentReplyId)
        }
        messageJsonObject.put("text", text)
        return messageJsonObject
    }

    override fun describeContents(): Int = 0

    @get:JsonIgnore
    override val reactionRequestType: Int
        get() = 1

    /**
     * Any field added, removed or reordered here must be changed the same way in createFromParcel,
     * or every later read is shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(text)

        // The presence flag is written before the creator's own data, which matches the readInt
        // check at the start of createFromParcel's creator line.
        creator?.let {
            parcel.writeInt(1)
            creator.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeSerializable(creationDate)
        parcel.writeLong(messageId)
        parcel.writeLong(parentReplyId)
        parcel.writeInt(numReplies)

        // A null list writes only flag 0. An empty list writes 1 and then size 0, so the two cases
        // stay distinct. Each element has its own flag and is written recursively as a Reply.
        lastReplies?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it?.let {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } ?: parcel.writeInt(0)
            }
        } ?: parcel.writeInt(0)

        parcel.writeInt(numReactions)
        // Booleans go out as ints 1 or 0 and are read back with != 0.
        parcel.writeInt(if (isUserReacted) 1 else 0)
        parcel.writeString(reactionId)
        parcel.writeInt(if (isModerated) 1 else 0)

        attachments?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        timeline?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        recipients?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // reactionType is written last and read last, so a null set here comes back as null and
        // not as the "message" default.
        parcel.writeString(reactionType)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Reply> = object : Parcelable.Creator<Reply>{
            // Reads the fields in the exact order that writeToParcel wrote them.
            override fun createFromParcel(`in`: Parcel): Reply? {
                val id = `in`.readLong()
                val text = `in`.readString()
                val creator = if (`in`.readInt() != 0) User.CREATOR.createFromParcel(`in`) else null
                // readSerializable returns null when a null date was written, and the cast to
                // Date? accepts that.
                val creationDate = `in`.readSerializable() as Date?
                val messageId = `in`.readLong()
                val parentReplyId = `in`.readLong()
                val numReplies = `in`.readInt()
                val lastReplies =
                        if (`in`.readInt() != 0) {
                            val size = `in`.readInt()
                            val tempArrayList = ArrayList<Reply?>(size)
                            // With size 0 the range 0..-1 is empty, so no element reads happen.
                            for (i in 0..size - 1) {
                                // Nested replies go back through this same creator, so a whole
                                // reply tree is rebuilt depth first.
                                val reply = if (`in`.readInt() != 0) Reply.CREATOR.createFromParcel(`in`) else null
                                tempArrayList.add(reply)
                            }
                            tempArrayList
                        } else {
                            null
                        }
                val numReactions = `in`.readInt()
                val userReacted = (`in`.readInt() != 0)
                val reactionId = `in`.readString()
                val isModerated = (`in`.readInt() != 0)
                val attachments = if (`in`.readInt() != 0) AttachmentsSet.CREATOR.createFromParcel(`in`) else null
                val timeline = if (`in`.readInt() != 0) TimelineItem.CREATOR.createFromParcel(`in`) else null
                val recipients = if (`in`.readInt() != 0) RecipientList.CREATOR.createFromParcel(`in`) else null
                val reactionType = `in`.readString()

                // The arguments are positional and must follow the constructor's parameter order.
                // reactionType is passed explicitly, so the constructor default does not apply.
                return Reply(id, text, creator, creationDate, messageId, parentReplyId,
                        numReplies, lastReplies, numReactions, userReacted, reactionId, isModerated,
                        attachments, timeline, recipients, reactionType)
            }

            override fun newArray(size: Int): Array<Reply?> {
                return arrayOfNulls(size)
            }

        }
    }
}
