/*
 * Pairs a school id with a user id so the pair can pass through an Android Parcel as two longs.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable

data class SchoolAdministrator(val schoolId: Long, val userId: Long) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SchoolAdministrator> {

            // Reads schoolId and then userId, the order writeToParcel writes them; swapping either
            // side swaps the values.
            override fun createFromParcel(source: Parcel): SchoolAdministrator =
                    SchoolAdministrator(source.readLong(), source.readLong())

            override fun newArray(size: Int) = arrayOfNulls<SchoolAdministrator>(size)

        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(schoolId)
            writeLong(userId)
        }
    }
}
