/*
 * Describes a grade not tied to an assignment or quiz (its id, title, owning group, default total
 * and creation date) and carries it through Android parcels.
 */
package com.edmodo.androidlibrary.datastructure.grades

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class StandaloneGrade(
    val id: Long,
    val title: String?,
    val groupId: Long,
    val defaultTotal: String?,
    val creationDate: Date?
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here is exactly the order Creator reads back, so a change to one side must
     * also be made to the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(title)
            writeLong(groupId)
            writeString(defaultTotal)
            // A null date is written as null and read back as null, so no presence flag is needed.
            writeSerializable(creationDate)
        }
    }

    class Creator : Parcelable.Creator<StandaloneGrade> {
        override fun createFromParcel(parcel: Parcel) = StandaloneGrade(
            parcel.readLong(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readSerializable() as Date?
        )

        override fun newArray(size: Int) = arrayOfNulls<StandaloneGrade>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandaloneGrade> = Creator()
    }
}
