/*
 * Holds one chat room member record (member id, room id, an optional last-seen time and an
 * optional user) and moves it through Android Parcels. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.User
import java.util.Date

data class ChatRoomMember(
    val id: Long,
    val chatRoomId: Long,
    val lastSeenAt: Date?,
    val user: User?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(chatRoomId)
        // The Date is written as a serializable, so a null last-seen time reads back as null.
        parcel.writeSerializable(lastSeenAt)
        if (user != null) {
            // The flag comes first: createFromParcel reads it and parses a User only when it is
            // nonzero.
            parcel.writeInt(1)
            user.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatRoomMember> {

        override fun createFromParcel(source: Parcel): ChatRoomMember {
            return ChatRoomMember(
                id = source.readLong(),
                chatRoomId = source.readLong(),
                lastSeenAt = source.readSerializable() as Date?,
                user = if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<ChatRoomMember?> {
            return arrayOfNulls(size)
        }
    }
}
