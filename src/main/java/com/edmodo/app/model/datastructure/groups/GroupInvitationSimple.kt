/*
 * Sends creator, user and group ids across Android Parcels, written and read as three Longs in a
 * fixed order that both sides must share.
 */
package com.edmodo.app.model.datastructure.groups

import android.os.Parcel
import android.os.Parcelable

data class GroupInvitationSimple(
        val creatorId: Long,
        val userId: Long,
        val groupId: Long
) : Parcelable {

    /**
     * All three values are Longs, so reading them in any other order than writeToParcel writes
     * them would swap the ids without any error.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(creatorId)
            writeLong(userId)
            writeLong(groupId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupInvitationSimple> {
        override fun createFromParcel(parcel: Parcel): GroupInvitationSimple {
            return GroupInvitationSimple(parcel)
        }

        override fun newArray(size: Int): Array<GroupInvitationSimple?> {
            return arrayOfNulls(size)
        }
    }
}
