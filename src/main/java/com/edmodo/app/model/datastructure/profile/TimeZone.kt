package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * This data class represents time zone information.
 *
 * @property name The time zone name.
 * @property abbreviation The abbreviation for this time zone.
 */
data class TimeZone(
    val name: String?,
    val abbreviation: String?
) : Parcelable {

    /**
     * Name is read before abbreviation to match writeToParcel. Both strings are nullable, and a
     * null value round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(abbreviation)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR because the platform looks up a static
     * Parcelable.Creator by that name.
     */
    companion object CREATOR : Parcelable.Creator<TimeZone> {
        override fun createFromParcel(parcel: Parcel): TimeZone {
            return TimeZone(parcel)
        }

        override fun newArray(size: Int): Array<TimeZone?> {
            return arrayOfNulls(size)
        }
    }
}
