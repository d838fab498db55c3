/*
 * Groups the timeline items for one date, flags whether that date is the current day, and tags it
 * with a group id that defaults to -1. It parcels the date as a Serializable and the day flag as
 * an int. The list follows behind a presence flag and a count, with a flag before each item, and
 * the group id comes last; CREATOR reads this exact order back.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.ArrayList
import java.util.Date

@JsonDeserialize
data class TimelineDailyItem(val date: Date?,
                             val isCurrentDay: Boolean,
                             var timelineItems: List<TimelineItem>? = null,
                             val groupId: Long = -1) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(date)
        parcel.writeInt((if (isCurrentDay) 1 else 0))
        if (timelineItems != null) {
            parcel.writeInt(1)
            // Example: two items write 1, 2, then a 1 followed by the item's fields for each of
            // the two items. A null list writes just 0 and skips the count.
            parcel.writeInt(timelineItems!!.size)
            for (timelineItem in timelineItems!!) {
                if (timelineItem != null) {
                    parcel.writeInt(1)
                    timelineItem.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(groupId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimelineDailyItem> {
            override fun createFromParcel(`in`: Parcel): TimelineDailyItem {
                val date = `in`.readSerializable() as Date?
                var isCurrentDay = false
                if (`in`.readInt() != 0) {
                    isCurrentDay = true
                }
                var mTimelineItems: MutableList<TimelineItem?>? = null
                if (`in`.readInt() != 0) {
                    var mTimelineItemsCount = `in`.readInt()
                    mTimelineItems = ArrayList(mTimelineItemsCount)
                    // Counts down from the written size and reads one presence flag per element,
                    // so the list comes back with the same length it was written with.
                    while (mTimelineItemsCount != 0) {
                        mTimelineItems.add(if (`in`.readInt() != 0) {
                            TimelineItem.CREATOR.createFromParcel(`in`)
                        } else {
                            null
                        })
                        mTimelineItemsCount--
                    }
                }
                // groupId is read last because it was written after the list.
                val mGroupId = `in`.readLong()
                @Suppress("UNCHECKED_CAST")
                return TimelineDailyItem(date, isCurrentDay, mTimelineItems as List<TimelineItem>?, mGroupId)
            }

            override fun newArray(size: Int): Array<TimelineDailyItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
