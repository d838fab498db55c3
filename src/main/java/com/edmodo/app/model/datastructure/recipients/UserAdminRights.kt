/*
 * Holds an institution and two permission flags, the flags read from JSON under their snake_case
 * keys. writeToParcel and CREATOR carry the three values through an Android Parcel and must keep
 * the same field order.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class UserAdminRights(
    val institution: String?,

    @JsonProperty(value = "can_grant_rights")
    val isCanGrantRights: Boolean,

    @JsonProperty(value = "can_allocate_funds")
    val isCanAllocateFunds: Boolean
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Booleans are stored as 1 or 0 ints after the institution string; createFromParcel reads in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(institution)
        dest.writeInt((if (isCanGrantRights) 1 else 0))
        dest.writeInt((if (isCanAllocateFunds) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserAdminRights?> =
            object : Parcelable.Creator<UserAdminRights?> {
                override fun createFromParcel(parcel: Parcel): UserAdminRights? {
                    // Arguments follow write order; a null institution reads back as null, and any
                    // nonzero int reads as true.
                    return UserAdminRights(
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<UserAdminRights?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
