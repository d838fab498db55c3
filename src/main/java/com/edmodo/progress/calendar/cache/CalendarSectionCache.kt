/*
 * Holds one calendar section's cached timeline items with a key and a cache time, and makes it
 * Parcelable. writeToParcel emits the key, the time, a presence flag, then the size and each item;
 * the Creator reads back in exactly that order, so the two must change together.
 */
package com.edmodo.progress.calendar.cache

import android.os.Parcel
import android.os.Parcelable

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem

class CalendarSectionCache(
    val cacheKey: String,
    var lastCacheTime: Long = 0,
    var timelineItems: MutableList<TimelineItem>? = null
) : Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cacheKey)
        writeLong(lastCacheTime)
        // The flag separates null from empty: null writes only 0, an empty list writes 1 then size
        // 0 and is read back as an empty list, and two items write 1, 2, item, item.
        if (timelineItems != null) {
            writeInt(1)
            writeInt(timelineItems!!.size)
            timelineItems!!.forEach {
                writeParcelable(it, flags)
            }
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<CalendarSectionCache> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): CalendarSectionCache {
            val cacheKey = source.readString()!!
            val lastCacheTime = source.readLong()
            val timelineItems = if (source.readInt() != 0) {
                val size = source.readInt()
                ArrayList<TimelineItem?>(size).apply {
                    repeat(size) {
                        // Items are loaded with this class's class loader; an element may come
                        // back null, which is why the list is built as nullable and cast on
                        // return.
                        add(source.readParcelable<TimelineItem>(CalendarSectionCache::class.java.classLoader))
                    }
                }
            } else {
                null
            }
            return CalendarSectionCache(cacheKey, lastCacheTime, timelineItems as MutableList<TimelineItem>?)
        }

        override fun newArray(size: Int): Array<CalendarSectionCache?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up a static CREATOR field to rebuild the object, hence JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarSectionCache> = Creator()
    }
}
