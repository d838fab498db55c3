/*
 * Wraps an optional Message as a stream item, forwarding its nested type and id, and flattens both
 * fields to a Parcel and back in the same order.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import com.edmodo.app.model.datastructure.ApiTypes

@JsonDeserialize
data class StreamMessage(
        val type: String?,
        var item: Message?
) : StreamItem, Parcelable {

    /**
     * Fixes the type string to "message" when only the message is given.
     */
    constructor(message: Message?) : this("message", message)

    override val nestedItemType: Int
        @JsonIgnore
        get() = this.item?.nestedItemType ?: ApiTypes.UNKNOWN

    val messageId: Long
        @JsonIgnore
        get() = item?.id ?: 0

    override fun describeContents() = 0

    /**
     * Writes the type string, then a presence flag, then the item's own fields; createFromParcel
     * must read in this same order or every later value is misread.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // A leading 1/0 marks whether the item is present.
        item?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamMessage> = object : Parcelable.Creator<StreamMessage> {
            override fun createFromParcel(source: Parcel) =
                    StreamMessage(
                            type = source.readString(),
                            item = if (source.readInt() != 0) Message.CREATOR.createFromParcel(source) as Message else null
                    )

            override fun newArray(size: Int) = arrayOfNulls<StreamMessage?>(size)
        }
    }

}
