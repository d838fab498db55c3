/*
 * Holds three counts (late, upcoming and completed) that a stream shows as a due-count header,
 * filled by Jackson and passed between Android components as a Parcelable. writeToParcel writes
 * the three ints in a fixed order and Creator reads them back by position, so both must keep the
 * same order.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.stream.StreamItem
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize
data class DueCountStreamItem(
    var late: Int = 0,
    var upcoming: Int = 0,
    var completed: Int = 0
) : StreamItem {

    /**
     * True only when all three counts are zero or negative; for example late=0, upcoming=0,
     * completed=2 gives false. JsonIgnore keeps it out of serialized JSON.
     */
    @get:JsonIgnore
    val isEmpty: Boolean
        get() = late <= 0 && upcoming <= 0 && completed <= 0

    @get:JsonIgnore
    override val nestedItemType: Int
        get() = ApiTypes.DUE_COUNT_HEADER

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.late)
        parcel.writeInt(this.upcoming)
        parcel.writeInt(this.completed)
    }

    class Creator : Parcelable.Creator<DueCountStreamItem> {
        override fun createFromParcel(parcel: Parcel): DueCountStreamItem {
            // Kotlin evaluates arguments left to right, so the three reads land in late, upcoming,
            // completed, matching the write order above.
            return DueCountStreamItem(parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DueCountStreamItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DueCountStreamItem> = Creator()
    }
}
