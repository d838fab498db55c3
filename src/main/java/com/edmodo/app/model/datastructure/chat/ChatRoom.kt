package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The fields named chat_room_type and visibility stay private; callers use the derived checks
 * below, which compare against fixed strings and are false for null or any other value.
 */
data class ChatRoom(
    val id: Long,
    private val chatRoomType: String?,
    val title: String?,
    private val visibility: String?,
    @JsonProperty("read_only") val isReadOnly: Boolean,
    @JsonProperty("archived") var isArchived: Boolean,
    val unreadMessageCount: Int,
    val creatorId: Long,
    val recentMessages: List<ChatMessage?>?,
    val observedUserIds: List<Long>?,
    var members: List<ChatRoomMember?>?
) : Parcelable {

    /**
     * Marked JsonIgnore so this derived getter is not serialized as a separate JSON property.
     */
    @get:JsonIgnore
    val isDirectMessage: Boolean
        get() = "direct_message" == chatRoomType

    @get:JsonIgnore
    val isVisible: Boolean
        get() = "visible" == visibility

    override fun describeContents() = 0

    /**
     * Field order here is the wire format: createFromParcel reads in exactly this sequence, so
     * adding, removing or reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(chatRoomType)
        parcel.writeString(title)
        parcel.writeString(visibility)
        parcel.writeInt(if (isReadOnly) 1 else 0)
        parcel.writeInt(if (isArchived) 1 else 0)
        parcel.writeInt(unreadMessageCount)
        parcel.writeLong(creatorId)

        // Each list is written as a presence flag (1 or 0), then the size, then the items; a null
        // list and an empty list stay distinct, e.g. null gives [0] and empty gives [1, 0].
        val recentMessages = recentMessages
        if (recentMessages != null) {
            parcel.writeInt(1)
            parcel.writeInt(recentMessages.size)
            // Null entries are kept in place with a per-item 0 flag, so list positions survive the
            // round trip.
            for (recentMessage in recentMessages) {
                if (recentMessage != null) {
                    parcel.writeInt(1)
                    recentMessage.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        val observedUserIds = observedUserIds
        if (observedUserIds != null) {
            parcel.writeInt(1)
            parcel.writeInt(observedUserIds.size)
            // Ids are written without per-item flags because the element type is non-null Long.
            for (observedUserId in observedUserIds) {
                parcel.writeLong(observedUserId)
            }
        } else {
            parcel.writeInt(0)
        }

        val members = members
        if (members != null) {
            parcel.writeInt(1)
            parcel.writeInt(members.size)
            for (member in members) {
                if (member != null) {
                    parcel.writeInt(1)
                    member.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatRoom> {

        override fun createFromParcel(source: Parcel): ChatRoom {
            return ChatRoom(
                id = source.readLong(),
                chatRoomType = source.readString(),
                title = source.readString(),
                visibility = source.readString(),
                isReadOnly = source.readInt() != 0,
                isArchived = source.readInt() != 0,
                unreadMessageCount = source.readInt(),
                creatorId = source.readLong(),
                recentMessages = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<ChatMessage?>(size).apply {
                        repeat(size) {
                            add(if (source.readInt() != 0) ChatMessage.CREATOR.createFromParcel(source) else null)
                        }
                    }
                } else null,
                observedUserIds = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<Long>(size).apply {
                        repeat(size) {
                            add(source.readLong())
                        }
                    }
                } else null,
                members = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<ChatRoomMember?>(size).apply {
                        repeat(size) {
                            add(if (source.readInt() != 0) ChatRoomMember.CREATOR.createFromParcel(source) else null)
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<ChatRoom?> {
            return arrayOfNulls(size)
        }
    }
}
