/*
 * Describes a grade entry with its own title, group id, default total and creation date, and lets
 * it travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * handle the five fields in one fixed order.
 */
package com.edmodo.app.model.datastructure.grades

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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeLong(groupId)
        parcel.writeString(defaultTotal)
        // A null creationDate goes through the serializable path and is read back as null.
        parcel.writeSerializable(creationDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StandaloneGrade> = object : Parcelable.Creator<StandaloneGrade> {
            override fun createFromParcel(`in`: Parcel): StandaloneGrade {
                // Reads follow the write order of long, string, long, string, date. Any mismatch
                // would shift every later field.
                return StandaloneGrade(
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readLong(),
                    `in`.readString(),
                    `in`.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<StandaloneGrade?> {
                return arrayOfNulls(size)
            }
        }
    }
}
