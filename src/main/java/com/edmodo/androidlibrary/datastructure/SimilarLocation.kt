/*
 * Wraps a possibly null list of result strings so it can travel in an Android Parcel.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

data class SimilarLocation(
        val results: List<String>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimilarLocation> {

            override fun createFromParcel(source: Parcel): SimilarLocation
                    = SimilarLocation(source.createStringArrayList())

            override fun newArray(size: Int) = arrayOfNulls<SimilarLocation>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the list in the form createStringArrayList reads back, so a null list stays null
        // after the round trip.
        dest.writeStringList(results)
    }
}
