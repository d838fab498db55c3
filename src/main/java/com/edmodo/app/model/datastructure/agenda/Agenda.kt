/*
 * Holds one agenda with its recipients, sections and stats, and moves it across Android parcels.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two must change together. Each nullable child object is preceded by
 * an int flag, 1 for present and 0 for null. The section list also carries a count and a flag for
 * each entry.
 */
package com.edmodo.app.model.datastructure.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.recipients.Group
import java.util.Date

data class Agenda(
    var id: Long = -1,
    var title: String? = null,
    var startAt: Date? = null,
    var endAt: Date? = null,
    val isViewed: Boolean = false,
    var agendaRecipients: AgendaRecipient? = null,
    var agendaSections: MutableList<AgendaSection?>? = mutableListOf(),
    var agendaStats: AgendaStats? = null,
    val status: String? = null,
) : Parcelable {
    /**
     * Only the exact lowercase string "inactive" counts, so a null status is not inactive.
     */
    val isInactive: Boolean
        get() = status == "inactive"

    val groupId: Long
        get() {
            // The group getter result is kept in a local once, so a missing recipient, an absent
            // group list or an empty one all give -1.
            val group = group
            return group?.id ?: -1L
        }

    val group: Group?
        get() = agendaRecipients?.groups?.firstOrNull()

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeLong(id)
            writeString(title)
            writeSerializable(startAt)
            writeSerializable(endAt)
            writeInt(if (isViewed) 1 else 0)
            // The let block yields Unit and never null, so the elvis writes the 0 flag only when
            // the child itself is null.
            agendaRecipients?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
            agendaSections?.let {
                writeInt(1)
                // Example: sections [s, null] write 1, 2, 1, then s's fields, then 0, while a null
                // list writes just 0.
                writeInt(it.size)
                for (section in it) {
                    section?.let {
                        writeInt(1)
                        it.writeToParcel(this, 0)
                    } ?: writeInt(0)
                }
            } ?: writeInt(0)
            agendaStats?.let {
                writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: writeInt(0)
            writeString(status)
        }
    }

    companion object {
        /**
         * Reads must mirror writeToParcel exactly, because one misplaced read shifts every later
         * field.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<Agenda> {
            override fun createFromParcel(parcel: Parcel): Agenda {
                return Agenda(
                    id = parcel.readLong(),
                    title = parcel.readString(),
                    startAt = parcel.readSerializable() as Date?,
                    endAt = parcel.readSerializable() as Date?,
                    isViewed = parcel.readInt() != 0,
                    agendaRecipients = if (parcel.readInt() != 0) {
                        AgendaRecipient.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    agendaSections = if (parcel.readInt() != 0) {
                        val count = parcel.readInt()
                        val agendaSections = ArrayList<AgendaSection?>(count)
                        var i = count
                        // Counts down from the written size and reads a flag before each entry, so
                        // null entries come back as null in their place.
                        while (i != 0) {
                            agendaSections.add(
                                if (parcel.readInt() != 0) {
                                    AgendaSection.CREATOR.createFromParcel(parcel)
                                } else {
                                    null
                                }
                            )
                            i--
                        }

                        agendaSections
                    } else {
                        null
                    },
                    agendaStats = if (parcel.readInt() != 0) {
                        AgendaStats.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    status = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Agenda?> {
                return arrayOfNulls(size)
            }
        }
    }
}
