/*
 * Builds the reminder parse-failure text only when it is invoked.
 */
package com.edmodo.app.util

internal class PlannerReminderParseMessage(private val time: String) : () -> String {
    override fun invoke() = "Unable to parse date String : $time"
}
