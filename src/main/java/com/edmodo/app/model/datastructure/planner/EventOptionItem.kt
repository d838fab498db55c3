/*
 * Holds one selectable option: its position index, an optional key, the display text and a
 * selection flag, all carried through Android Parcels. The secondary constructors set isSelect to
 * false, and the two-argument form also sets key to null.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class EventOptionItem(
    var index: Int,
    var key: String?,
    var value: CharSequence?,
    var isSelect: Boolean
) : Parcelable {

    constructor(index: Int, value: CharSequence?) : this(index, null, value, false)
    constructor(index: Int, key: String?, value: CharSequence?) : this(index, key, value, false)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(key)
        // TextUtils.writeToParcel keeps any styling spans on the CharSequence, which writeString
        // would drop. CHAR_SEQUENCE_CREATOR reads the value back at this same position.
        TextUtils.writeToParcel(value, parcel, 0)
        // The Boolean is stored as the int 1 or 0, and the reader treats any nonzero value as
        // true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventOptionItem> = object: Parcelable.Creator<EventOptionItem> {
            override fun createFromParcel(parcel: Parcel): EventOptionItem {
                 return EventOptionItem(
                     parcel.readInt(), parcel.readString(),
                     TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel), parcel.readInt() != 0
                 )
            }

            override fun newArray(size: Int): Array<EventOptionItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
