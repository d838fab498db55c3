package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.notifications.NotificationTarget
import com.edmodo.app.model.datastructure.recipients.User
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * A connection between two teachers. user1 is the one who sent the request; status is "active",
 * "pending" or "blocked".
 */
@JsonDeserialize
data class Connection(
    val id: String,
    val status: String?,
    val user1: User?,
    val user2: User?
) : NotificationTarget {

    /**
     * 1 active, 2 pending, 3 blocked; any other status is [STATUS_UNKNOWN].
     */
    @get:JsonIgnore
    val statusInt: Int
        get() = when (status) {
            STRING_ACTIVE -> STATUS_ACTIVE
            STRING_PENDING -> STATUS_PENDING
            STRING_BLOCKED -> STATUS_BLOCKED
            else -> STATUS_UNKNOWN
        }

    /**
     * The user at the other end of the connection from the given user: user2 when the given user
     * is user1, else user1.
     */
    fun getOtherUser(userId: Long): User? {
        return if (user1?.id == userId) user2 else user1
    }

    override fun describeContents(): Int = 0

    /**
     * Each user is preceded by a 0/1 presence flag; the order must match CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(status)
        if (user1 != null) {
            dest.writeInt(1)
            user1.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (user2 != null) {
            dest.writeInt(1)
            user2.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        const val STRING_ACTIVE = "active"
        const val STRING_PENDING = "pending"
        const val STRING_BLOCKED = "blocked"

        const val STATUS_ACTIVE = 1
        const val STATUS_PENDING = 2
        const val STATUS_BLOCKED = 3
        const val STATUS_UNKNOWN = 404

        @JvmField
        val CREATOR: Parcelable.Creator<Connection> = object : Parcelable.Creator<Connection> {
            override fun createFromParcel(source: Parcel): Connection {
                return Connection(
                    source.readString()!!,
                    source.readString(),
                    if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null,
                    if (source.readInt() != 0) User.CREATOR.createFromParcel(source) else null
                )
            }

            override fun newArray(size: Int): Array<Connection?> = arrayOfNulls(size)
        }
    }
}
