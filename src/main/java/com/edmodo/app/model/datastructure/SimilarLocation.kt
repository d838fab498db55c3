/*
 * Wraps a nullable list of address strings so it can travel in a Parcel; writeToParcel writes the
 * list and CREATOR hands the Parcel to the private companion invoke to rebuild it.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class that holds a list of similar addresses.
 */
data class SimilarLocation(val results: List<String>?): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a null marker that createStringArrayList turns back into null,
        // so a missing list survives the round trip.
        dest.writeStringList(results)
    }

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<SimilarLocation> = object : Parcelable.Creator<SimilarLocation> {
            override fun createFromParcel(source: Parcel): SimilarLocation
                    = SimilarLocation(source)

            override fun newArray(size: Int): Array<SimilarLocation?> {
                return arrayOfNulls(size)
            }
        }

        private operator fun invoke(source: Parcel): SimilarLocation = with(source) {
            SimilarLocation(
                    results = createStringArrayList()
            )
        }
    }
}
