/*
 * Holds a media category's id, name, background image URL and timestamps, and makes it Parcelable
 * by writing five fields in a fixed order that the CREATOR reads back in the same order.
 */
package com.edmodo.app.model.datastructure.stream.multimedia

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MultiMediaCategory(
        val id: Int = 0,
        val name: String?,
        val backgroundUrl: String?,
        val createdAt: Date?,
        val updatedAt: Date?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order must match createFromParcel exactly, and a null name, backgroundUrl or date
        // survives the round trip because writeString and writeSerializable accept null.
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(backgroundUrl)
        dest.writeSerializable(createdAt)
        dest.writeSerializable(updatedAt)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiMediaCategory> = object : Parcelable.Creator<MultiMediaCategory> {
            override fun createFromParcel(input: Parcel): MultiMediaCategory {
                return MultiMediaCategory(
                        input.readInt(),
                        input.readString(),
                        input.readString(),
                        input.readSerializable() as Date?,
                        input.readSerializable() as Date?
                )
            }

            override fun newArray(size: Int): Array<MultiMediaCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
