/*
 * Carries the settings for an agenda screen across Android component boundaries as a Parcelable:
 * an optional existing agenda, a recipient, schedule and duration dates, a mode string and an
 * optional source. writeToParcel and CREATOR.createFromParcel must stay in lockstep, because the
 * parcel holds no field names, only this order: an agenda-presence int, the agenda itself if
 * present, recipient, the two dates, mode, then source.
 */
package com.edmodo.app.page.todo.agenda

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.app.model.datastructure.agenda.Agenda
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import java.util.Date

/**
 * Mode defaults to the create mode; recipient, schedule and duration stay mutable so callers can
 * fill them in after construction.
 */
class AgendaConfigurations(val agenda: Agenda?,
                           var recipient: BaseRecipient?,
                           var schedule: Date? = null,
                           var duration: Date? = null,
                           val mode: String = AgendaConstant.AGENDA_MODE_CREATE,
                           val source: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The agenda is written inline rather than through writeParcelable, so a 1 or 0 flag tells
        // the reader whether agenda bytes follow.
        if (agenda != null) {
            dest.writeInt(1)
            agenda.writeToParcel(dest, 0)
        }else {
            dest.writeInt(0)
        }
        dest.writeParcelable(recipient,flags)
        dest.writeSerializable(schedule)
        dest.writeSerializable(duration)
        dest.writeString(mode)
        dest.writeString(source)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgendaConfigurations> {
            override fun createFromParcel(source: Parcel): AgendaConfigurations {
                // A flag of 0 means no agenda bytes were written, so Agenda.CREATOR is skipped and
                // the next read starts at the recipient.
                val hasAgenda = source.readInt()
                return AgendaConfigurations(
                        if (hasAgenda != 0) Agenda.CREATOR.createFromParcel(source) else null,
                        source.readParcelable<BaseRecipient>(AgendaConfigurations::class.java.getClassLoader()),
                        source.readSerializable() as Date?,
                        source.readSerializable() as Date?,
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<AgendaConfigurations?> {
                return arrayOfNulls(size)
            }
        }
    }
}
