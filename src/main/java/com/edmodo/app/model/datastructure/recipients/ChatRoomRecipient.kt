/*
 * Represents a chat room as a recipient built from JSON, with the read_only and archived fields
 * bound to the two Boolean flags. It reports the CHAT_ROOM kind and uses its title as the display
 * name.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcelable
import com.edmodo.app.model.datastructure.chat.ChatRoomMember
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonDeserialize
data class ChatRoomRecipient(
    val id: Long,
    val type: String?,
    val creatorId: String?,
    val title: String?,
    val visibility: String?,
    @field:JsonProperty("read_only") val isReadOnly: Boolean,
    @field:JsonProperty("archived") val isArchived: Boolean,
    val unreadMessageCount: Int,
    val members: List<ChatRoomMember?>?
) : BaseRecipient, Parcelable {
    @get:JsonIgnore
    override val recipientType: Int
        get() = BaseRecipient.CHAT_ROOM

    @get:JsonIgnore
    override val name: String?
        get() = title

    /**
     * Drops null members and members without a user, and yields null when members is null.
     */
    @get:JsonIgnore
    val memberUsers: List<User>?
        get() = members?.mapNotNull { it?.user }

    /**
     * Only id and title count, so rooms that differ in members, flags or unread count are still
     * equal; hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        return other is ChatRoomRecipient && other.id == this.id && other.title == this.title
    }

    override fun hashCode(): Int {
        // Example: id 2 with a null title gives 31 * 2 + 0 = 62.
        return 31 * id.hashCode() + (title?.hashCode() ?: 0)
    }
}
