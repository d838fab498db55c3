package com.edmodo.app.model.datastructure.stream

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * The repeat rule chosen for an event being created or edited: every [frequency] weeks on the
 * selected [days], until [recurringEndDate].
 */
@Parcelize
data class RecurringSettings(
        var recurringEndDate: Date?,
        val frequency: Int,
        val days: Days?
) : Parcelable {

    /**
     * The weekdays the event repeats on.
     */
    @Parcelize
    data class Days(
            var mon: Boolean,
            var tue: Boolean,
            var wed: Boolean,
            var thu: Boolean,
            var fri: Boolean,
            var sat: Boolean,
            var sun: Boolean
    ) : Parcelable
}
