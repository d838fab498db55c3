/*
 * Carries counts of late, upcoming and completed assignments as a stream item that Jackson can
 * build from JSON and Android can parcel as three ints. The StreamItem properties and isEmpty are
 * computed rather than stored, and are marked JsonIgnore so they stay out of JSON handling.
 */
package com.edmodo.androidlibrary.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.datastructure.stream.StreamItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

/**
 * The stream item containing information about the number of upcoming, late and completed
 * assignments.
 */
@JsonDeserialize
data class DueCountStreamItem(
    /**
     * The number of late assignments.
     */
    var late: Int = 0,

    /**
     * The number of upcoming assignments.
     */
    var upcoming: Int = 0,

    /**
     * The number of completed assignments.
     */
    var completed: Int = 0,
) : StreamItem, Parcelable {

    override val isMessage: Boolean
        @JsonIgnore
        get() = false

    /**
     * Fixed type code for this stream item. It is not parceled, so every instance reports the same
     * value.
     */
    override val nestedItemType: Int
        @JsonIgnore
        get() = 17

    /**
     * Counts of zero or below all mean nothing. For example, late 0, upcoming -1 and completed 0
     * gives true, while any single positive count gives false.
     */
    @JsonIgnore
    fun isEmpty(): Boolean = late <= 0 && upcoming <= 0 && completed <= 0

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(late)
        dest.writeInt(upcoming)
        dest.writeInt(completed)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DueCountStreamItem> {
            override fun createFromParcel(source: Parcel): DueCountStreamItem = DueCountStreamItem(
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<DueCountStreamItem?> = arrayOfNulls(size)
        }
    }
}
