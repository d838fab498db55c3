/*
 * DistrictAdministrator links a district id to a user id and crosses a Parcel as two longs.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

data class DistrictAdministrator(
    val districtId: Long,
    val userId: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The district id is written before the user id, and createFromParcel reads the two longs
        // back in that same order.
        dest.writeLong(districtId)
        dest.writeLong(userId)
    }

    companion object CREATOR : Parcelable.Creator<DistrictAdministrator> {
        override fun createFromParcel(parcel: Parcel): DistrictAdministrator {
            return DistrictAdministrator(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DistrictAdministrator?> {
            return arrayOfNulls(size)
        }
    }
}
