/*
 * Parcels the invite fields by hand. writeToParcel and CREATOR must keep the same field order, and
 * both booleans travel as ints.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Parcel
import android.os.Parcelable

// Invite state passed between the enterprise group invite dialogs
data class EnterpriseGroupInviteData(
        val joinCode: String,
        val joinLink: String,
        val groupId: Long,
        var isLocked: Boolean,
        val canJoinSetting: Boolean // have the permission to change join settings
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.joinCode)
        parcel.writeString(this.joinLink)
        parcel.writeLong(this.groupId)
        // Each boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (this.isLocked) 1 else 0)
        parcel.writeInt(if (this.canJoinSetting) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseGroupInviteData> = object : Parcelable.Creator<EnterpriseGroupInviteData> {
            override fun createFromParcel(parcel: Parcel): EnterpriseGroupInviteData {
                // Fields are read in exactly the order they were written. The !! assertions hold
                // because both strings are non-null properties when written.
                return EnterpriseGroupInviteData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0)
            }

            // Required by Parcelable.Creator for typed arrays, and each slot starts as null.
            override fun newArray(size: Int): Array<EnterpriseGroupInviteData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
