/*
 * Carries the targeting values for one ad request so they can pass through an Android Parcel.
 * writeToParcel and the CREATOR handle the seven fields in one fixed order, so the two must always
 * change together.
 */
package com.edmodo.app.model.datastructure.ads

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
     * Field order here is the wire format. createFromParcel reads by position, so adding or
     * reordering a field means changing both sides in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adUnitId)
        dest.writeString(audienceType)
        dest.writeString(country)
        dest.writeStringList(grades)
        dest.writeStringList(subjects)
        dest.writeString(district)
        dest.writeString(timeOfDay)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdParams> {
            override fun createFromParcel(source: Parcel) = AdParams(
                source.readString(),
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.createStringArrayList(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<AdParams?> = arrayOfNulls(size)
        }
    }
}
