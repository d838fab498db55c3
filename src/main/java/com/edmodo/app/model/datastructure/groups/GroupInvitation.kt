/*
 * Carries one group invitation's ids, optional url, email and creation data strings and an
 * optional invitee User across Android Parcels. writeToParcel and the private parcel constructor
 * must keep the same field order, since the Parcel stores bare values with no names; the invitee
 * is preceded by an int flag that tells the reader whether a User follows.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.app.model.datastructure.recipients.User

data class GroupInvitation(
        val id: Long,
        val groupId: Long,
        val creatorId: Long,
        val userId: Long,
        val url: String? = null,
        val email: String? = null,
        val creationData: String? = null,
        val invitee: User? = null
) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them; a flag of 0 leaves invitee
     * null, and any non-zero flag hands the rest of the parcel to User.CREATOR.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if(it != 0) User.CREATOR.createFromParcel(parcel)
            else null }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(groupId)
            writeLong(creatorId)
            writeLong(userId)
            writeString(url)
            writeString(email)
            writeString(creationData)
            // Writes 1 and then the User, or only 0, so the reader knows whether to read a User.
            invitee?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: run {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GroupInvitation> {
        override fun createFromParcel(parcel: Parcel): GroupInvitation {
            return GroupInvitation(parcel)
        }

        override fun newArray(size: Int): Array<GroupInvitation?> {
            return arrayOfNulls(size)
        }
    }
}
