/*
 * Holds a goal with its own id, the id of its category, a title and a description, and carries
 * them through Android Parcels. writeToParcel and CREATOR must read and write the fields in the
 * same order.
 */
package com.edmodo.app.model.datastructure.profile

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * Simple object for Goals
 */
data class CareerGoal(
    val id: Long,
    val categoryId: Long,
    val title: String?,
    val description: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is id, categoryId, title, description. Both ids are longs, so swapping them on one
     * side only would silently exchange the values instead of failing.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(categoryId)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CareerGoal> = object : Parcelable.Creator<CareerGoal> {
            override fun createFromParcel(parcel: Parcel): CareerGoal {
                return CareerGoal(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString(), parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CareerGoal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
