/*
 * Models one reply in a stream thread. Jackson builds it from JSON, and `encode` sends a reply
 * back as JSON. The object is also flattened into an Android `Parcel` and rebuilt from it.
 * `writeToParcel` and `CREATOR.createFromParcel` must handle the fields in exactly the same order.
 * Each nullable object is preceded by an int flag (0 absent, 1 present), and `lastReplies` nests
 * whole replies recursively through the same pair of methods. The reaction fields are mutable so
 * the reaction state can change on an existing reply.
 */
package com.edmodo.androidlibrary.datastructure.stream

import com.edmodo.app.model.datastructure.stream.Reactable

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.Session
import com.edmodo.androidlibrary.datastructure.AttachmentsSet
import com.edmodo.androidlibrary.datastructure.Encodable
import com.edmodo.androidlibrary.datastructure.notifications.NotificationLastGroupedTarget
import com.edmodo.androidlibrary.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.RecipientList
import com.edmodo.androidlibrary.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.moderated.ModeratedPostsItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import org.json.JSONObject
import java.util.Date

@JsonDeserialize
data class Reply(
        override val id: Long,
        val text: String?,
        val creator: User?,
        val creationDate: Date?,
        val messageId: Long,  // The first post that was replied to
        val parentReplyId: Long,  // The reply that was replied to
        var numReplies: Int,
        val lastReplies: List<Reply?>?,
        override var numReactions: Int,
        @JsonProperty("user_reacted")
        override var isUserReacted: Boolean,
        override var reactionId: String?,
        @JsonProperty("moderated")
        val isModerated: Boolean,
        override val attachments: AttachmentsSet?,
        val timeline: TimelineItem?,
        val recipients: RecipientList? = null
) : Encodable, NotificationTarget, NotificationLastGroupedTarget, AttachmentsContent, Reactable, ModeratedPostsItem, Parcelable {

    /** When the reply was written (older callers' name for [creationDate]). */
    @JsonIgnore
    fun getCreatedAt(): Date? = creationDate


    /**
     * The form the older parsers and the Realm store build: the creator is the older Java user,
     * and a new reply has no reactions yet (count 0, not reacted, no reaction id) and no
     * recipients.
     */
    constructor(
        id: Long,
        text: String?,
        creator: com.edmodo.androidlibrary.datastructure.User?,
        creationDate: Date?,
        messageId: Long,
        parentReplyId: Long,
        numReplies: Int,
        lastReplies: List<Reply?>?,
        isModerated: Boolean,
        attachments: AttachmentsSet?,
        timeline: TimelineItem?
    ) : this(id, text, creator?.let { User(it) }, creationDate, messageId, parentReplyId, numReplies,
        lastReplies, 0, false, null, isModerated, attachments, timeline)



    /**
     * Only the message id, the parent reply id and the text are encoded. Creator, date, reactions,
     * attachments and recipients never go into this JSON.
     */
    override fun encode(): JSONObject = JSONObject().apply {
        put("message_id", messageId)
        put("parent_reply_id", parentReplyId)
        put("text", text)
    }



    /**
     * Built from this reply's id and the signed-in user's id, read from `Session` on every access.
     * For example, reply 42 and user 7 give "reply:42-7", so the value changes when the user
     * changes.
     */
    override val defaultReactionId: String
        @JsonIgnore
        get() = "reply:$id-${Session.getCurrentUserId()}"

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Always 1 for every reply. Jackson skips it.
     */
    override val reactionRequestType: Int
        @JsonIgnore
        get() = 1

    /**
     * The kind of post the reaction is for (Reactable of the later version asks it); not part of
     * the JSON or the parcel.
     */
    @JsonIgnore
    @get:JsonIgnore
    override var reactionType: String? = "message"

    /**
     * The write order here is the contract that `createFromParcel` reads back. `reactionType` is
     * not written, so a rebuilt reply always starts with its default "message".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(text)
            // The 0/1 flag lets the reader decide whether to call `User.CREATOR` at all.
            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(parcel, 0)
            }
            // The date travels as a `Serializable`; null is allowed and comes back as null.
            writeSerializable(creationDate)
            writeLong(messageId)
            writeLong(parentReplyId)
            writeInt(numReplies)
            // The layout is a presence flag, then the count, then a flag and a full recursive
            // write for each element. For example, [r1, null] writes 1, 2, 1, <r1>, 0, so null
            // entries survive the round trip.
            if (lastReplies == null) {
                writeInt(0)
            } else {
                writeInt(1)
                val count = lastReplies.size
                writeInt(count)
                lastReplies.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        it.writeToParcel(parcel, 0)
                    }
                }
            }

            // The booleans are written as 1/0 ints because the reader turns them back with
            // `readInt() != 0`.
            writeInt(numReactions)

            if (isUserReacted) {
                writeInt(1)
            } else {
                writeInt(0)
            }

            writeString(reactionId)


            if (isModerated) {
                writeInt(1)
            } else {
                writeInt(0)
            }


            // Attachments, timeline and recipients each follow the same flag-then-object pattern,
            // in this order.
            if (attachments == null) {
                writeInt(0)
            } else {
                writeInt(1)
                attachments.writeToParcel(parcel, 0)
            }


            if (timeline == null) {
                writeInt(0)
            } else {
                writeInt(1)
                timeline.writeToParcel(parcel, 0)
            }
            // Recipients come last and the reader expects them last. Inserting a field before them
            // shifts every read after it.
            if (recipients == null) {
                writeInt(0)
            } else {
                writeInt(1)
                recipients.writeToParcel(parcel, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Reply> {
        /**
         * Reads mirror `writeToParcel` field by field. Each `readInt()` flag is consumed before
         * the object it guards.
         */
        override fun createFromParcel(parcel: Parcel): Reply {
            parcel.run {
                val id = readLong()
                val text = readString()
                val creator = if (readInt() == 0) null else User.CREATOR.createFromParcel(this)
                val creationDate = readSerializable() as Date?
                val messageId = readLong()
                val parentReplyId = readLong()
                val numReplies = readInt()
                // A flag of 0 yields a null list. A count of 0 yields an empty list, so the two
                // cases stay distinct.
                val lastReplies = if (readInt() == 0) null else run {
                    var count = readInt()
                    ArrayList<Reply?>(count).apply {
                        while (count != 0) {
                            // Nested replies are read by recursing into this same creator on the
                            // same parcel.
                            add(if (readInt() == 0) null else Reply.createFromParcel(parcel))
                            count--
                        }
                    }
                }

                val numReactions = readInt()
                // Any nonzero int reads as true.
                val isUserReacted = readInt() != 0
                val reactionId = readString()
                val isModerated = readInt() != 0
                val attachments = if (readInt() == 0) null else AttachmentsSet.CREATOR.createFromParcel(this)
                val timeline = if (readInt() == 0) null else TimelineItem.CREATOR.createFromParcel(this)
                val recipients = if (readInt() == 0) null else RecipientList.CREATOR.createFromParcel(this)
                // Goes through the primary constructor, so the reaction state is restored while
                // `reactionType` takes its default.
                return Reply(id, text, creator, creationDate, messageId, parentReplyId, numReplies, lastReplies, numReactions, isUserReacted, reactionId, isModerated, attachments, timeline, recipients)
            }
        }

        /**
         * Needed by the `Parcelable.Creator` contract for typed arrays; every slot starts null.
         */
        override fun newArray(size: Int): Array<Reply?> {
            return arrayOfNulls(size)
        }
    }
}
