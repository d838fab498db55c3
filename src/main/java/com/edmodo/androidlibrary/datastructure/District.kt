/*
 * Holds a district's id, name, cover image and location fields, and flattens them into an Android
 * Parcel so it can be passed between components. writeToParcel writes the id as a long followed by
 * eight strings, and CREATOR reads them back in that same sequence into the constructor's
 * positional parameters.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents an organizational segment, such as a school district.
 */
data class District(
    /** Organization ID. */
    val id: Long,

    /** Organization's name. */
    val name: String?,

    /** Cover image URL */
    val coverImageUrl: String?,

    val address: String?,
    val city: String?,
    val county: String?,
    val state: String?,
    val zipCode: String?,
    val communityName: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. All eight strings are read
     * the same way, so swapping two writes here would silently swap those values after
     * unparceling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(coverImageUrl)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(county)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeString(communityName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<District> {
            override fun createFromParcel(source: Parcel): District =
                District(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                )

            override fun newArray(size: Int): Array<District?> = arrayOfNulls(size)
        }
    }
}
