/*
 * Carries a web page record (address, title, summary, image with its dimensions, and three
 * timestamps) and passes it between Android components through a Parcel. A Parcel holds no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order with the same types. A new field has to be added at the same position in both.
 */
package com.edmodo.app.model.datastructure.webpages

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

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // Inside parcel.run the receiver is the Parcel, so the label makes it explicit that the id
        // comes from this Webpage.
        writeLong(this@Webpage.id)
        writeString(uri)
        writeString(title)
        writeString(summary)
        writeString(image)
        writeInt(imageWidth)
        writeInt(imageHeight)
        // Dates go through Java serialization, so a null Date comes back as null and is cast back
        // with as Date? on read.
        writeSerializable(fetchedAt)
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Webpage> = object : Parcelable.Creator<Webpage> {
            override fun createFromParcel(parcel: Parcel): Webpage = with (parcel) {
                Webpage(
                        id = readLong(),
                        uri = readString(),
                        title = readString(),
                        summary = readString(),
                        image = readString(),
                        imageWidth = readInt(),
                        imageHeight = readInt(),
                        fetchedAt = readSerializable() as Date?,
                        createdAt = readSerializable() as Date?,
                        updatedAt = readSerializable() as Date?)
            }

            override fun newArray(size: Int): Array<Webpage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
