/*
 * Holds the subject, hours and location strings of one class schedule entry, and can be passed
 * between Android components through a Parcel.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * Holds information for a single Class Schedule
 */
data class ClassSchedule(
    val subject: String?,
    val hours: String?,
    val location: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes three nullable strings in a fixed order. All three share one type, so reordering them
     * here without changing createFromParcel would swap the fields without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(hours)
        parcel.writeString(location)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassSchedule> = object: Parcelable.Creator<ClassSchedule> {
            override fun createFromParcel(parcel: Parcel): ClassSchedule {
                return ClassSchedule(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ClassSchedule?> {
                return arrayOfNulls(size)
            }

        }
    }
}
