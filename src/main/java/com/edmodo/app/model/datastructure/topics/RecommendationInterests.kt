/*
 * Wraps one nullable interests string so it can pass between Android components as a Parcelable.
 * The parcel holds just that string, and a null value comes back as null.
 */
package com.edmodo.app.model.datastructure.topics

import android.os.Parcel
import android.os.Parcelable

/**
 * The user's recommendation interests, held as a single string.
 */

data class RecommendationInterests(
    val recommendationInterests: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(recommendationInterests)
    }

    class Creator : Parcelable.Creator<RecommendationInterests> {
        override fun createFromParcel(dest: Parcel): RecommendationInterests {
            // Reads the single string that writeToParcel wrote, because the parcel carries no
            // other fields.
            return RecommendationInterests(dest.readString())
        }

        override fun newArray(size: Int): Array<RecommendationInterests?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendationInterests> = Creator()
    }
}
