/*
 * Holds a summary of an agenda with its optional view stats, and moves it across Android parcels.
 * The count getters read from agendaStats and fall back to 0 when it is null, and JsonIgnore keeps
 * them out of JSON. The parcel layout differs from Agenda's because it writes status before
 * isViewed, so the two formats are not interchangeable.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import java.util.Date

data class AgendaInfo(
    val id: Long,
    val title: String?,
    val startAt: Date?,
    val endAt: Date?,
    val status: String?,
    val isViewed: Boolean,
    val agendaStats: AgendaStats?,
) : Parcelable {
    @get:JsonIgnore
    val assignedCount: Int
        get() = agendaStats?.assigned ?: 0

    @get:JsonIgnore
    val notViewedCount: Int
        get() = agendaStats?.notViewed ?: 0

    @get:JsonIgnore
    val viewedCount: Int
        get() = agendaStats?.viewed ?: 0

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(title)
            writeSerializable(startAt)
            writeSerializable(endAt)
            writeString(status)
            writeInt(if (isViewed) 1 else 0)
            // A 1 or 0 flag comes before the stats so createFromParcel knows whether to call
            // AgendaStats.CREATOR, and the read order there matches this write order.
            agendaStats?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AgendaInfo> {
            override fun createFromParcel(parcel: Parcel) = AgendaInfo(
                parcel.readLong(),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readInt() != 0,
                agendaStats = if (parcel.readInt() != 0) AgendaStats.CREATOR.createFromParcel(parcel) else null,
            )

            override fun newArray(size: Int) = arrayOfNulls<AgendaInfo?>(size)
        }
    }
}
