/*
 * Pairs an agenda id with a user's result status and an optional User, and exposes its id through
 * LongIdentifiable. It is written to a Parcel as three longs, a string and a flagged User, then
 * rebuilt by CREATOR in the same order.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class AgendaUserResult(
        override val id: Long,
        val userId: Long,
        val agendaId: Long,
        val status: String?,
        val user: User?
) : LongIdentifiable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(userId)
        dest.writeLong(agendaId)
        // writeString accepts null, so a missing status round-trips as null without needing its
        // own flag.
        dest.writeString(status)
        val user = user
        if (user != null) {
            dest.writeInt(1)
            user.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaUserResult> = object : Parcelable.Creator<AgendaUserResult> {
            override fun createFromParcel(source: Parcel): AgendaUserResult {
                // Arguments are evaluated left to right, which matches the write order: id,
                // userId, agendaId, status, then the User presence flag.
                return AgendaUserResult(
                        source.readLong(),
                        source.readLong(),
                        source.readLong(),
                        source.readString(),
                        if (source.readInt() != 0) User.CREATOR.createFromParcel(source) as User else null
                )
            }

            override fun newArray(size: Int): Array<AgendaUserResult?> = arrayOfNulls(size)
        }
    }
}
