/*
 * Wraps one optional Message as a stream entry tagged with a type string, and makes it parcelable.
 * writeToParcel writes the type, then a 1 or 0 flag telling whether a message follows. The Parcel
 * constructor reads them in that order and calls Message.CREATOR only when the flag is nonzero.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * Represents a stream message which may or may not have a subtype.
 */

@JsonDeserialize
data class StreamMessage(
    // Message type, such as "template_message".
    val type: String?,

    // Actual message object to display.
    var item: Message?
) : StreamItem {

    /**
     * A null item is stored as just the 0 flag, so it comes back as null rather than an empty
     * Message.
     */
    constructor(p: Parcel) : this(
            p.readString(),
            if (p.readInt() != 0) Message.CREATOR.createFromParcel(p) else null)

    constructor(m: Message) : this("message", m)


    @get:JsonIgnore
    override val nestedItemType: Int
        get() = item?.nestedItemType ?: 404

    @get:JsonIgnore
    val messageId: Long
        get() = item?.id ?: 0L

    override fun describeContents() = 0

    @get:JsonIgnore
    override val isMessage = true

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        item?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamMessage> = object : Parcelable.Creator<StreamMessage> {
            override fun createFromParcel(p: Parcel) = StreamMessage(p)
            override fun newArray(size: Int): Array<StreamMessage?> = arrayOfNulls(size)
        }
    }

}
