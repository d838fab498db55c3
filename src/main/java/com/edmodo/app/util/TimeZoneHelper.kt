/*
 * Keeps a fixed, ordered list of time zones, each pairing a display label with an abbreviation or
 * zone ID, and answers lookups against it. A zone is found by abbreviation, ignoring case, or by
 * its index. getAllTimeZoneNames and getPosition expose the same order, so a position taken from
 * the name list maps back through getTimeZoneByPosition.
 */
package com.edmodo.app.util

import com.edmodo.app.model.datastructure.profile.TimeZone
import com.edmodo.library.core.kotlin.equalsIgnoreCase

class TimeZoneHelper {
    /**
     * List order defines every position, so inserting or reordering entries changes which zone a
     * stored position means; some entries use region IDs such as Asia/Taipei instead of
     * abbreviations.
     */
    private val allTimeZones = listOf (
                TimeZone("Eastern Standard Time  (GMT-5:00)", "EST"),
                TimeZone("Central Standard Time  (GMT-6:00)", "CST"),
                TimeZone("Mountain Standard Time  (GMT-7:00)", "MST"),
                TimeZone("Pacific Standard Time  (GMT-8:00)", "PST"),
                TimeZone("Alaska Standard Time  (GMT-9:00)", "AKST"),
                TimeZone("Hawaii Standard Time  (GMT-10:00)", "HST"),
                TimeZone("Ecuador Time  (GMT-5:00)", "ECT"),
                TimeZone("Europe/London (GMT-0:00)", "GB"),
                TimeZone("European Central Time  (GMT+1:00)", "CET"),
                TimeZone("Eastern European Time  (GMT+2:00)", "EET"),
                TimeZone("Eastern African Time  (GMT+3:00)", "EAT"),
                TimeZone("Iran Standard Time  (GMT+3:30)", "IRST"),
                TimeZone("Gulf Standard Time  (GMT+4:00)", "GST"),
                TimeZone("Pakistan Lahore Time  (GMT+5:00)", "PKT"),
                TimeZone("India Standard Time  (GMT+5:30)", "IST"),
                TimeZone("Bangladesh Standard Time  (GMT+6:00)", "BST"),
                TimeZone("Myanmar Standard Time  (GMT+6:30)", "MMT"),
                TimeZone("Vietnam Standard Time  (GMT+7:00)", "ICT"),
                TimeZone("China Taiwan Time  (GMT+8:00)", "Asia/Taipei"),
                TimeZone("Japan Standard Time  (GMT+9:00)", "JST"),
                TimeZone("Australia Central Standard Time  (GMT+9:30)", "ACST"),
                TimeZone("Australia Eastern Time  (GMT+10:00)", "Australia/Sydney"),
                TimeZone("Solomon Standard Time  (GMT+11:00)", "SBT"),
                TimeZone("New Zealand Standard Time  (GMT+12:00)", "NZST"),
                TimeZone("Midway Islands Time  (GMT-11:00)", "Pacific/Midway"),
                TimeZone("Central America Time (GMT-6:00)", "America/Costa_Rica"),
                TimeZone("Indiana Eastern Standard Time  (GMT-5:00)", "US/East-Indiana"),
                TimeZone("Puerto Rico and US Virgin Islands Time  (GMT-4:00)", "America/Puerto_Rico"),
                TimeZone("Canada Newfoundland Time  (GMT-3:30)", "Canada/Newfoundland"),
                TimeZone("Argentina Standard Time  (GMT-3:00)", "America/Argentina/Buenos_Aires"),
                TimeZone("Brasília Summer Time  (GMT-2:00)", "BRST"),
                TimeZone("Cape Verde Time  (GMT-1:00)", "CVT"),
                TimeZone("Universal Coordinated Time  (UTC)", "UTC"))

    /**
     * Returns the first match, so "est" gives the Eastern entry, and null when nothing matches.
     */
    fun getTimeZone(abbreviation: String): TimeZone? {
        return allTimeZones.firstOrNull { it.abbreviation.equalsIgnoreCase(abbreviation) }
    }

    /**
     * Positions run from 0 to 32; any other value throws.
     */
    fun getTimeZoneByPosition(position: Int): TimeZone {
        return allTimeZones[position]
    }

    /**
     * Builds a new list on each call, turning a null name into an empty string.
     */
    fun getAllTimeZoneNames() = allTimeZones.map { it.name.orEmpty() }

    /**
     * Matching is exact, including the double spaces in labels; null maps to 0 (Eastern) and an
     * unknown name to -1, which must not be passed to getTimeZoneByPosition.
     */
    fun getPosition(name: String?) = if (name != null) getAllTimeZoneNames().indexOf(name) else 0
}
