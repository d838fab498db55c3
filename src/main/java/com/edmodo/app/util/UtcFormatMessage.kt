/*
 * Builds the invalid-UTC-string text only when it is invoked.
 */
package com.edmodo.app.util

internal class UtcFormatMessage(private val utcFormattedString: String) : () -> String {
    override fun invoke() = "Invalid UTC formatted string: $utcFormattedString"
}
