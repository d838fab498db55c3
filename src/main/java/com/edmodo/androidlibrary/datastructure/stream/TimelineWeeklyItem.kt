/*
 * Represents one week of timeline data: the week's date bounds, an optional list of timeline items
 * that may contain null entries, and the group id it belongs to. Jackson builds it from JSON, and
 * Parcelable lets it pass between Android components. writeToParcel writes the fields in a fixed
 * order: both dates as Serializable, then a presence flag, count and per-item flags for the list,
 * then the group id. CREATOR reads them back in exactly that order, so a change on one side has to
 * be mirrored on the other.
 */
package com.edmodo.androidlibrary.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

@JsonDeserialize
data class TimelineWeeklyItem(
        /** Minimum date of the week */
        val minDate: Date,
        /** Maximum date of the week */
        val maxDate: Date,
        /** Timeline items of the week */
        var timelineItems: MutableList<TimelineItem?>? = null,
        /** group id which the week's timeline data is for, -1 by default */
        val groupId: Long = -1
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineWeeklyItem> {
            override fun createFromParcel(parcel: Parcel): TimelineWeeklyItem {
                return TimelineWeeklyItem(
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        // timeline items,
                        if (0 != parcel.readInt()) {
                            val size = parcel.readInt()
                            ArrayList<TimelineItem?>(size).apply {
                                for (i in 0 until size) {
                                    add(
                                            if (0 != parcel.readInt()) {
                                                TimelineItem.CREATOR.createFromParcel(parcel)
                                            } else {
                                                null
                                            }
                                    )
                                }
                            }
                        } else {
                            null
                        },
                        parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<TimelineWeeklyItem?> =
                    arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.run {
            writeSerializable(minDate)
            writeSerializable(maxDate)
            //timeline items
            timelineItems?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach {
                    it?.let {
                        writeInt(1)
                        // The item is written with flags 0 rather than the flags passed to this
                        // method.
                        it.writeToParcel(parcel, 0)
                    } ?: run {
                        writeInt(0)
                    }
                }
            } ?: writeInt(0)

            writeLong(groupId)
        }

    }
}
