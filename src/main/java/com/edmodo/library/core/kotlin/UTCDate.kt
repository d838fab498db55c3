package com.edmodo.library.core.kotlin

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

/**
 * A calendar day without a time zone: [year], [month] (1..12) and [day] of the month. Fields out of
 * range roll over as in [Calendar] (day 0 of a month is the last day of the month before).
 *
 * [dayOfZero] numbers the days from 1970-01-01 counted in UTC, so that days compare and subtract as
 * plain integers whatever the device's time zone; [toLocalDate] gives the start of the day in the
 * device's time zone.
 */
data class UTCDate(val year: Int, val month: Int, val day: Int = 1) {

    val dayOfZero: Int
        get() = utcCalendar().timeInMillis.floorDiv(DAY_MILLIS).toInt()

    /** 1 (Sunday) .. 7 (Saturday), as [Calendar.DAY_OF_WEEK]. */
    val dayOfWeek: Int
        get() = utcCalendar().get(Calendar.DAY_OF_WEEK)

    fun toLocalDate(): Date = GregorianCalendar(year, month - 1, day).time

    private fun utcCalendar(): Calendar = GregorianCalendar(UTC).apply {
        clear()
        set(year, month - 1, day)
    }

    companion object {
        private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        private val UTC = TimeZone.getTimeZone("UTC")

        /** Today in the device's time zone. */
        fun now(): UTCDate = Date().toUTCDate()

        fun fromDaySinceZero(dayOfZero: Int): UTCDate =
            GregorianCalendar(UTC).run {
                timeInMillis = dayOfZero * DAY_MILLIS
                UTCDate(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH))
            }
    }
}
