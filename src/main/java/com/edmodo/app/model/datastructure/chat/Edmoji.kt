/*
 * Pairs an edmoji code with two integer resource ids, one large and one small, and makes them
 * parcelable; toString returns only the code.
 */
package com.edmodo.app.model.datastructure.chat

import android.os.Parcel
import android.os.Parcelable

data class Edmoji(val edmojiCode: String,
                  val largeResId: Int,
                  val smallResId: Int): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(edmojiCode)
        parcel.writeInt(largeResId)
        parcel.writeInt(smallResId)
    }

    companion object CREATOR : Parcelable.Creator<Edmoji> {
        /**
         * Reads in write order: the code, then the large id, then the small id. Swapping the two
         * int reads would silently swap the ids.
         */
        override fun createFromParcel(source: Parcel) = Edmoji(
                edmojiCode = source.readString(),
                largeResId = source.readInt(),
                smallResId = source.readInt()
        )

        override fun newArray(size: Int): Array<Edmoji?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return edmojiCode
    }
}
