/*
 * Carries a group id and an accept flag that is read from the JSON property "accept", and writes
 * both to a Parcel in an order the Creator reads back.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class GroupInvite(

        val id: Long,

        @JsonProperty("accept")
        val isAccept: Boolean

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Stores the flag as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (isAccept) 1 else 0)
    }

    class Creator : Parcelable.Creator<GroupInvite> {
        override fun createFromParcel(source: Parcel): GroupInvite =
                GroupInvite(
                        id = source.readLong(),
                        isAccept = source.readInt() != 0
                )

        override fun newArray(size: Int): Array<GroupInvite?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
