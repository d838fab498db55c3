/*
 * Pairs a district id with a user id and parcels them as two longs, districtId first, which
 * CREATOR reads back in the same order.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

data class DistrictAdministrator(
    val districtId: Long,
    val userId: Long,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(districtId)
        dest.writeLong(userId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DistrictAdministrator> {
            // Both fields are longs, so reading them in the wrong order would still succeed but
            // swap the two ids.
            override fun createFromParcel(source: Parcel): DistrictAdministrator =
                DistrictAdministrator(
                    source.readLong(),
                    source.readLong(),
                )

            override fun newArray(size: Int): Array<DistrictAdministrator?> =
                arrayOfNulls(size)
        }
    }
}
