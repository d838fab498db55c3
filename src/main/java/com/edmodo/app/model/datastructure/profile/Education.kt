package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of a teacher's education profile: degree, field of study, institution and year.
 */
data class Education(
    val degreeName: String?,
    val fieldOfStudyName: String?,
    val educationalInstitutionName: String?,
    val year: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(degreeName)
        parcel.writeString(fieldOfStudyName)
        parcel.writeString(educationalInstitutionName)
        parcel.writeString(year)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Education> = object : Parcelable.Creator<Education> {
            override fun createFromParcel(parcel: Parcel): Education {
                return Education(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Education?> {
                return arrayOfNulls(size)
            }
        }
    }
}
