/*
 * Holds one grade option with its display name and subject list, and passes it through an Android
 * Parcel by writing and reading its three fields in the same order.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable

data class FilterLevel (
    val grade: String?,
    val gradeDisplayName: String?,
    val subjects: List<String>?
    ): Parcelable {

    /**
     * Returns the display name, or an empty string when it is null, so the text form never shows
     * "null".
     */
    override fun toString(): String {
        return gradeDisplayName ?: ""
    }

    companion object CREATOR : Parcelable.Creator<FilterLevel> {
        override fun createFromParcel(parcel: Parcel): FilterLevel {
            return FilterLevel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<FilterLevel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(grade)
        parcel.writeString(gradeDisplayName)
        parcel.writeStringList(subjects)
    }

    override fun describeContents(): Int {
        return 0
    }
}
