/*
 * Holds a sponsor's name, link and avatar link as nullable strings and carries them across Android
 * Parcels. writeToParcel writes the three strings in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents the sponsors object.
 */
data class Sponsor(
    val name: String?,
    val url: String?,
    val avatarUrl: String?
) : Parcelable {

    /**
     * Reads must follow writeToParcel's order exactly, since swapping two reads would silently
     * swap the fields.
     */
    constructor(p: Parcel) : this(
            p.readString(),
            p.readString(),
            p.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(url)
            writeString(avatarUrl)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sponsor> = object : Parcelable.Creator<Sponsor> {
            override fun createFromParcel(p: Parcel) = Sponsor(p)
            override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
        }
    }
}
