/*
 * Models a trending-hashtags entry in a stream: four string fields and an optional nested Item
 * holding an id, a creation date and a content type. As a StreamItem it reports a fixed nested
 * item type of 18 and says it is not a message. Both overrides are marked JsonIgnore so Jackson
 * leaves them out of its property mapping. For parceling, the outer object writes its four
 * strings, then a flag and the Item's fields when an Item is present, and both CREATORs read the
 * values back in the same order.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

@JsonDeserialize
data class TrendingHashtags(
        val id: String?,
        val score: String?,
        val debugScore: String?,
        val type: String?,
        val item: Item?) : Parcelable, StreamItem {

    override val nestedItemType: Int
        @JsonIgnore
        get() = 18

    override val isMessage: Boolean
        @JsonIgnore
        get() = false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrendingHashtags> {
            override fun createFromParcel(parcel: Parcel): TrendingHashtags {
                // The strings are read in the order writeToParcel wrote them, and the Item is
                // rebuilt only when the flag after them is non-zero.
                return TrendingHashtags(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (0 != parcel.readInt()) Item.CREATOR.createFromParcel(parcel) else null)
            }

            override fun newArray(size: Int): Array<TrendingHashtags?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.run {
            writeString(id)
            writeString(score)
            writeString(debugScore)
            writeString(type)
            // Flag 1 is followed by the Item's three fields, while flag 0 alone marks a missing
            // Item.
            item?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
        }
    }

    data class Item(val id: String?,
                    val creationDate: Date?,
                    val contentType: String?) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item = Item(
                        parcel.readString(),
                        parcel.readSerializable() as Date?,
                        parcel.readString())

                override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.run {
                writeString(id)
                writeSerializable(creationDate)
                writeString(contentType)
            }
        }
    }
}
