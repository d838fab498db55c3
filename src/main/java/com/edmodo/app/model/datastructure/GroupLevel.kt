/*
 * Pairs a level key with a name and writes both nullable strings to a Parcel, key first, which the
 * nested Creator reads back in the same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains data about a level associated with a group.
 */
data class GroupLevel(

        val key: String?,

        val name: String?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order matters here: createFromParcel reads the key first and then the name.
        dest.writeString(key)
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<GroupLevel> {
        override fun createFromParcel(source: Parcel): GroupLevel =
                GroupLevel(
                        key = source.readString(),
                        name = source.readString()
                )

        override fun newArray(size: Int): Array<GroupLevel?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }
}
