/*
 * A stream item with no fields of its own that reports nestedItemType -1 and isMessage false. Its
 * parcel is a single int 1, and CREATOR builds a new item only when that int is nonzero and
 * returns null on 0.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
class CreateMessageItem : StreamItem {

    @get:JsonIgnore override val nestedItemType: Int get() { return -1 }

    @get:JsonIgnore override val isMessage: Boolean get() { return false }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This marker is the only thing written; CREATOR turns it back into a fresh, empty item.
        dest.writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CreateMessageItem> = object : Parcelable.Creator<CreateMessageItem> {
            override fun createFromParcel(`in`: Parcel): CreateMessageItem? {
                return if (`in`.readInt() != 0)
                    CreateMessageItem()
                else null
            }

            override fun newArray(size: Int): Array<CreateMessageItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
