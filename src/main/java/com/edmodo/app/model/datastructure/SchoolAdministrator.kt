/*
 * Pairs a school ID with a user ID and makes the pair Parcelable. writeToParcel writes both longs,
 * and CREATOR rebuilds the object through the private companion invoke, which reads them back.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class that represents a School Administrator association with a school and a user.
 */
data class SchoolAdministrator(
        val schoolId: Long,
        val userId: Long) : Parcelable {


    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(schoolId)
        writeLong(userId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SchoolAdministrator> = object : Parcelable.Creator<SchoolAdministrator> {
            override fun createFromParcel(source: Parcel): SchoolAdministrator
                    = SchoolAdministrator(source)

            override fun newArray(size: Int): Array<SchoolAdministrator?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads schoolId before userId to match the write order; swapping either side would
         * silently exchange the two IDs.
         */
        private operator fun invoke(source: Parcel): SchoolAdministrator = with(source) {
            SchoolAdministrator(
                    schoolId = readLong(),
                    userId = readLong()
            )
        }
    }
}
