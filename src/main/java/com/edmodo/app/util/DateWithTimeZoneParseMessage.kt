/*
 * Builds the date parse-failure text only when it is invoked.
 */
package com.edmodo.app.util

internal class DateWithTimeZoneParseMessage(private val dateTimeWithTimeZoneString: String) : () -> String {
    override fun invoke() = "Unable to parse date String : $dateTimeWithTimeZoneString"
}
