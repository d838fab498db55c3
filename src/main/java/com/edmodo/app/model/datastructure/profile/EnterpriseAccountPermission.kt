package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * What an enterprise account allows users of one role (e.g. "teacher", "school_admin") to do.
 */
data class EnterpriseAccountPermission(
    val role: String?,
    val canChangePrimaryEmail: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(role)
        parcel.writeInt(if (canChangePrimaryEmail) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterpriseAccountPermission> =
            object : Parcelable.Creator<EnterpriseAccountPermission> {
                override fun createFromParcel(parcel: Parcel): EnterpriseAccountPermission {
                    return EnterpriseAccountPermission(
                        parcel.readString(),
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<EnterpriseAccountPermission?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
