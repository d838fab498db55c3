/*
 * Holds three view counters and copies them through a Parcel as three ints.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable

data class AgendaStats(

        val assigned: Int = 0,
        val notViewed: Int = 0,
        val viewed: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(assigned)
        dest.writeInt(notViewed)
        dest.writeInt(viewed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgendaStats> = object : Parcelable.Creator<AgendaStats> {
            override fun createFromParcel(source: Parcel): AgendaStats {
                // Constructor arguments are read by position, so assigned, notViewed and viewed
                // must stay in the order writeToParcel writes them; swapping two lines would
                // silently swap the counts instead of failing.
                return AgendaStats(
                        source.readInt(),
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<AgendaStats?> = arrayOfNulls(size)
        }
    }
}
