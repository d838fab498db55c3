/*
 * Wraps a single flag for whether the welcome was seen, parceled as one int.
 */
package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable

data class SeenWelcome(
    val seen: Boolean // Can be parceled.
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // True is stored as 1 and false as 0, and the reader treats any non-zero value as
            // true.
            writeInt(if (seen) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SeenWelcome> =
            object : Parcelable.Creator<SeenWelcome> {
                override fun createFromParcel(parcel: Parcel): SeenWelcome {
                    return SeenWelcome(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SeenWelcome?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
