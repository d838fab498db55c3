package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import java.util.Date

/**
 * How an event repeats, as the server reports it: every weeklyFrequency weeks on the flagged
 * weekdays, until recurringEndDate.
 */
@JsonDeserialize
data class RecurringEvent(
        val recurringEndDate: Date? = null,
        val weeklyFrequency: Int = 0,
        val recurringMon: Boolean = false,
        val recurringTue: Boolean = false,
        val recurringWed: Boolean = false,
        val recurringThu: Boolean = false,
        val recurringFri: Boolean = false,
        val recurringSat: Boolean = false,
        val recurringSun: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    // Field order here must match the read order in CREATOR.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(recurringEndDate)
        dest.writeInt(weeklyFrequency)
        dest.writeInt(if (recurringMon) 1 else 0)
        dest.writeInt(if (recurringTue) 1 else 0)
        dest.writeInt(if (recurringWed) 1 else 0)
        dest.writeInt(if (recurringThu) 1 else 0)
        dest.writeInt(if (recurringFri) 1 else 0)
        dest.writeInt(if (recurringSat) 1 else 0)
        dest.writeInt(if (recurringSun) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecurringEvent> {
            override fun createFromParcel(source: Parcel) = RecurringEvent(
                    recurringEndDate = source.readSerializable() as Date?,
                    weeklyFrequency = source.readInt(),
                    recurringMon = source.readInt() != 0,
                    recurringTue = source.readInt() != 0,
                    recurringWed = source.readInt() != 0,
                    recurringThu = source.readInt() != 0,
                    recurringFri = source.readInt() != 0,
                    recurringSat = source.readInt() != 0,
                    recurringSun = source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<RecurringEvent>(size)
        }
    }
}
