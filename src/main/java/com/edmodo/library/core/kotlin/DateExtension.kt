package com.edmodo.library.core.kotlin

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The calendar day of this instant in the device's time zone.
 */
fun Date.toUTCDate(): UTCDate =
    Calendar.getInstance().let {
        it.time = this
        UTCDate(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1, it.get(Calendar.DAY_OF_MONTH))
    }

/**
 * ISO 8601 in UTC with milliseconds, e.g. 2024-03-01T08:00:00.000Z, as the API takes times.
 */
fun Date.toISOString(): String =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }.format(this)

/**
 * The day in the device's time zone as yyyy-MM-dd (a date of birth, say).
 */
fun Date.toDateString(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)
