/*
 * Holds one trending-hashtags stream entry, with its id, score strings, type and an optional
 * nested Item, and lets it travel through an Android Parcel. writeToParcel writes the fields in a
 * fixed order, and the Creator reads them back in that same order, so both must change together.
 * The nested Item has its own parcel code and Creator, and the outer class calls into them.
 * nestedItemType always reports ApiTypes.TRENDING_HASHTAGS.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

import java.util.Date
import com.edmodo.app.model.datastructure.ApiTypes

@JsonDeserialize
data class TrendingHashtags(
        val id: String?,
        val score: String?,
        val debugScore: String?,
        val type: String?,
        val item: Item?)
    : StreamItem {

    override val nestedItemType: Int
        /**
         * JsonIgnore on the getter stops Jackson from treating this derived constant as a JSON
         * property.
         */
        @JsonIgnore get() = ApiTypes.TRENDING_HASHTAGS

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(score)
        parcel.writeString(debugScore)
        parcel.writeString(type)
        // The int flag tells the Creator whether an Item follows: 1 means one does and 0 means
        // none, so a null item costs only the flag.
        if (item != null) {
            parcel.writeInt(1)
            item.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    data class Item(
            val id: String?,
            val creationDate: Date?,
            val contentType: String?)
        : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            // The Date is written as a Serializable, which also handles null, and the Creator
            // casts it back to Date?.
            parcel.writeSerializable(creationDate)
            parcel.writeString(contentType)

        }

        class Creator : Parcelable.Creator<Item> {
            override fun createFromParcel(parcel: Parcel): Item {
                // Reads in the write order: id, then creationDate, then contentType.
                return Item(
                        id = parcel.readString(),
                        creationDate = parcel.readSerializable() as Date?,
                        contentType = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> = Creator()
        }
    }

    class Creator : Parcelable.Creator<TrendingHashtags> {
        override fun createFromParcel(parcel: Parcel): TrendingHashtags {
            // Reads four strings, then the flag; for example, a 0 flag yields item = null without
            // reading any further.
            return TrendingHashtags(
                    id = parcel.readString(),
                    score = parcel.readString(),
                    debugScore = parcel.readString(),
                    type = parcel.readString(),
                    item = if (parcel.readInt() != 0) {
                        Item.CREATOR.createFromParcel(parcel)
                    } else null
            )
        }

        override fun newArray(size: Int): Array<TrendingHashtags?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
                val CREATOR: Parcelable.Creator<TrendingHashtags> = Creator()
    }
}
