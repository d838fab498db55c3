/*
 * Holds seven nullable ad-targeting values and writes them to an Android Parcel and reads them
 * back, so the object can travel inside an Intent or Bundle.
 */
package com.edmodo.androidlibrary.datastructure.ads

import android.os.Parcel
import android.os.Parcelable

data class AdParams(
    val adUnitId: String?,
    val audienceType: String?,
    val country: String?,
    val grades: List<String>?,
    val subjects: List<String>?,
    val district: String?,
    val timeOfDay: String?
) : Parcelable {

    /**
     * Order must match createFromParcel field by field; writeString and writeStringList record
     * nulls, and readString and createStringArrayList give them back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(adUnitId)
        writeString(audienceType)
        writeString(country)
        writeStringList(grades)
        writeStringList(subjects)
        writeString(district)
        writeString(timeOfDay)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AdParams> {

        override fun createFromParcel(parcel: Parcel): AdParams = with(parcel) {
            return AdParams(
                readString(),
                readString(),
                readString(),
                createStringArrayList(),
                createStringArrayList(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<AdParams?> = kotlin.arrayOfNulls(size)
    }
}
