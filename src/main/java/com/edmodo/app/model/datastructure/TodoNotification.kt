/*
 * Holds one upcoming to-do notification's ID, due time, status and type ID, and makes it
 * Parcelable by writing the four fields in declaration order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class which hold information about the to do (upcoming notification)
 */

data class TodoNotification(
        val id: Long,
        var dueTime: String?,
        var status: String?,
        val notificationTypeId: Long) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(dueTime)
        dest.writeString(status)
        dest.writeLong(notificationTypeId)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TodoNotification> = object : Parcelable.Creator<TodoNotification> {
            // Reads must follow the writeToParcel order of long, string, string, long; Kotlin
            // evaluates these positional arguments left to right, so the order holds.
            override fun createFromParcel(source: Parcel)
                    = TodoNotification(source.readLong(), source.readString(), source.readString(), source.readLong())

            override fun newArray(size: Int): Array<TodoNotification?> {
                return arrayOfNulls(size)
            }
        }
    }
}
