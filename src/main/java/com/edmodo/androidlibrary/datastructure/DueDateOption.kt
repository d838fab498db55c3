/*
 * A selectable due date choice made of a title and an optional date, parceled as a string and then
 * a serialized Date. @JvmOverloads also gives Java callers a title-only constructor that leaves
 * date null.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Due date option item for selecting
 */
data class DueDateOption @JvmOverloads constructor(
    val title: String?,
    val date: Date? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeSerializable(date)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DueDateOption> {
            // A null date written by writeSerializable reads back as null, which the nullable cast
            // accepts.
            override fun createFromParcel(source: Parcel): DueDateOption = DueDateOption(
                source.readString(),
                source.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<DueDateOption?> = arrayOfNulls(size)
        }
    }
}
