package com.edmodo.library.core.kotlin

import java.util.Date
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class DateExtensionTest {
    private val defaultZone = TimeZone.getDefault()

    // 2024-02-29T20:00:00Z, already March 1 in Tokyo (UTC+9)
    private val instant = Date(1709236800000L)

    @Before
    fun useTokyo() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    @Test
    fun daysCountFromEpochAndRollOver() {
        assertEquals(0, UTCDate(1970, 1, 1).dayOfZero)
        assertEquals(-1, UTCDate(1969, 12, 31).dayOfZero)
        assertEquals(2, UTCDate(2024, 3, 1).dayOfZero - UTCDate(2024, 2, 28).dayOfZero)
        assertEquals(UTCDate(1969, 12, 31), UTCDate.fromDaySinceZero(-1))
        assertEquals(UTCDate(2024, 3, 1), UTCDate.fromDaySinceZero(UTCDate(2024, 3, 1).dayOfZero))
        // Friday, counted as Calendar.DAY_OF_WEEK
        assertEquals(6, UTCDate(2024, 3, 1).dayOfWeek)
        // Day 0 of month 13 is the last day of the year.
        assertEquals(UTCDate(2024, 12, 31), UTCDate(2024, 13, 0).toLocalDate().toUTCDate())
    }

    @Test
    fun datesAreReadInTheDeviceZoneAndSentInUtc() {
        assertEquals(UTCDate(2024, 3, 1), instant.toUTCDate())
        // Midnight in Tokyo is 15:00 UTC the day before.
        assertEquals("2024-02-29T15:00:00.000Z", UTCDate(2024, 3, 1).toLocalDate().toISOString())
        assertEquals("2024-02-29T20:00:00.000Z", instant.toISOString())
        assertEquals("2024-03-01", instant.toDateString())
    }
}
