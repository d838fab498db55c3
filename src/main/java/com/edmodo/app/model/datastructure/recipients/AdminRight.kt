/*
 * Holds one administrator right over an institution and carries it through a Parcel; Jackson fills
 * the two flags from the snake_case keys named in @JsonProperty.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class AdminRight(val institutionAdminRightId: Long,
                 val institutionType: String? = null,
                 val institutionRefId: Long,
                 @field:JsonProperty("can_grant_rights") val isCanGrantRights: Boolean,
                 @field:JsonProperty("can_allocate_funds") val isCanAllocateFunds: Boolean) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(institutionAdminRightId)
            writeString(institutionType)
            writeLong(institutionRefId)
            // The Parcel stores each Boolean as an Int, 1 for true and 0 for false;
            // createFromParcel turns any nonzero value back into true.
            writeInt(if (isCanGrantRights) 1 else 0)
            writeInt(if (isCanAllocateFunds) 1 else 0)
        }

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdminRight> {
            // Reads the fields in the order writeToParcel wrote them: long, string, long, then the
            // two flags.
            override fun createFromParcel(parcel: Parcel) = AdminRight(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)

            override fun newArray(size: Int): Array<AdminRight?> = arrayOfNulls(size)
        }
    }
}
