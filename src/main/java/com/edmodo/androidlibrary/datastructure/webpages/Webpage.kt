/*
 * Holds a web page's id, address, title, summary, image with its width and height, and three
 * optional timestamps, and lets Android pass it between components as a Parcel. writeToParcel
 * flattens the fields, and CREATOR rebuilds an instance from them in the same order.
 */
package com.edmodo.androidlibrary.datastructure.webpages

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.library.core.datastructure.LongIdentifiable
import java.util.Date

data class Webpage(
        override val id: Long,
        val uri: String?,
        val title: String?,
        val summary: String?,
        val image: String?,
        val imageWidth: Int,
        val imageHeight: Int,
        val fetchedAt: Date?,
        val createdAt: Date?,
        val updatedAt: Date?) : Parcelable, LongIdentifiable {

    override fun describeContents(): Int = 0

    /**
     * The write order here is the wire format. createFromParcel reads the same sequence, so
     * adding, removing or reordering a field must change both places together, or values land in
     * the wrong properties. Each Date goes through writeSerializable, which also accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uri)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(image)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeSerializable(fetchedAt)
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Webpage> = object : Parcelable.Creator<Webpage> {
            // Reads fields back in writeToParcel's order. Each readSerializable result is cast to
            // Date?, so a date written as null comes back as null.
            override fun createFromParcel(parcel: Parcel) = Webpage(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?)

            override fun newArray(size: Int) = arrayOfNulls<Webpage>(size)
        }
    }
}
