/*
 * Keeps a fixed, ordered table of display names paired with abbreviations or region IDs, and
 * answers lookups against it. A zone's index in that table is the position shared by
 * getTimeZoneByPosition, getAllTimeZoneNames and getPosition, so a row picked from the name list
 * maps to its TimeZone, and a stored name maps back to a row. Lookup by abbreviation ignores case
 * and scans the list in order, while lookup by name is exact. Each instance builds its own copy of
 * the table.
 */
package com.edmodo.androidlibrary.widget.timezone

import com.edmodo.app.model.datastructure.profile.TimeZone
import com.edmodo.library.core.kotlin.equalsIgnoreCase

class TimeZoneHelper {
    /**
     * List order defines every position, so inserting or reordering entries shifts the indices
     * callers may have stored or shown. Some entries carry a short abbreviation and others a
     * region ID such as "Asia/Taipei", and getTimeZone matches either kind the same way.
     */
    private val allTimeZones: List<TimeZone> = listOf(
            // USA
            TimeZone("Eastern Standard Time  (GMT-5:00)", "EST"),
            TimeZone("Central Standard Time  (GMT-6:00)", "CST"),
            TimeZone("Mountain Standard Time  (GMT-7:00)", "MST"),
            TimeZone("Pacific Standard Time  (GMT-8:00)", "PST"),
            TimeZone("Alaska Standard Time  (GMT-9:00)", "AKST"),
            TimeZone("Hawaii Standard Time  (GMT-10:00)", "HST"),

            TimeZone("Ecuador Time  (GMT-5:00)", "ECT"),

            // Europe
            TimeZone("Europe/London (GMT-0:00)", "GB"),
            TimeZone("European Central Time  (GMT+1:00)", "CET"),
            TimeZone("Eastern European Time  (GMT+2:00)", "EET"),

            // MiddleEast/africa
            TimeZone("Eastern African Time  (GMT+3:00)", "EAT"),
            TimeZone("Iran Standard Time  (GMT+3:30)", "IRST"),
            TimeZone("Gulf Standard Time  (GMT+4:00)", "GST"),

            // Asia/Oceania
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

            TimeZone("Universal Coordinated Time  (UTC)", "UTC")
    )

    // get time zone by given abbreviation
    fun getTimeZone(abbreviation : String) : TimeZone? {
        // The first match wins and null comes back when nothing matches: "est" finds the Eastern
        // Standard Time entry, while "XYZ" returns null.
        for (timeZone in allTimeZones) {
            if (timeZone.abbreviation.equalsIgnoreCase(abbreviation))
                return timeZone
        }
        return null
    }

    // get time zone by given position index.
    fun getTimeZoneByPosition(position : Int) : TimeZone {
        // There is no bounds check, so any position outside 0 until the list size throws
        // IndexOutOfBoundsException, including the -1 that getPosition returns for an unknown
        // name.
        return allTimeZones[position]
    }

    // get names of all time zones.
    fun getAllTimeZoneNames() : List<String> {
        val list = ArrayList<String>(allTimeZones.size)
        for (zone in allTimeZones) {
            // A null name becomes an empty string, so the list keeps exactly one entry per zone
            // and its indices stay aligned with the table.
            list.add(if (zone.name == null) "" else zone.name!!)
        }
        return list
    }

    /**
     * get the index of a timezone by its name.
     * @param name the time zone name
     * @return the position index if found; 0 if the name is null; otherwise -1
     */
    fun getPosition(name: String?): Int {
        // A fresh names list is built on every call and matched exactly with case: "Europe/London
        // (GMT-0:00)" gives 7, but any change in spacing or case gives -1; null maps to the
        // Eastern Standard Time row.
        return if (name == null) 0 else getAllTimeZoneNames().indexOf(name)
    }
}
