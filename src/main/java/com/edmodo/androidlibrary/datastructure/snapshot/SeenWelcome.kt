package com.edmodo.androidlibrary.datastructure.snapshot

import android.os.Parcel
import android.os.Parcelable

/**
 * Parceled as an int, 1 for seen and 0 for not seen.
 */
data class SeenWelcome(
    val seen: Boolean // Can be parceled.
): Parcelable {

    override fun writeToParcel(p0: Parcel, p1: Int) {
        p0.apply {
            writeInt(if (seen) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SeenWelcome> =
            object : Parcelable.Creator<SeenWelcome> {
                override fun createFromParcel(p0: Parcel): SeenWelcome {
                    // Any non-zero int reads back as seen.
                    return SeenWelcome(p0.readInt() != 0)
                }

                override fun newArray(p0: Int): Array<SeenWelcome?> {
                    return arrayOfNulls(p0)
                }
            }
    }
}
