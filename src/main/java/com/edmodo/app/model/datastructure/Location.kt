/*
 * Holds one user's stored location record and moves it across a Parcel. The fields are written in
 * declaration order and read back positionally in that same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Location(
    val userId: Long,
    val countryCode: String?,
    val region: String?,
    val source: String?,
    val userConfirmed: Boolean,
    val createdAt: Date?,
    val updatedAt: Date?,
    val location: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(countryCode)
        parcel.writeString(region)
        parcel.writeString(source)
        // The Boolean is stored as 1 or 0 and read back as any non-zero value.
        parcel.writeInt(if (userConfirmed) 1 else 0)
        // Dates go through writeSerializable, so null timestamps survive the round trip as null.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
        parcel.writeString(location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel): Location {
            // The arguments are positional and a Parcel carries no field names, so swapping two
            // readString calls would silently exchange countryCode, region or source.
            return Location(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Location?> {
            return arrayOfNulls(size)
        }

    }

}
