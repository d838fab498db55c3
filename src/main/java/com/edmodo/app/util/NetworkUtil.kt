/*
 * Pulls the total item count that a paged response reports in its x-total-count header and turns
 * it into an Int.
 */
package com.edmodo.app.util

@Suppress("MemberVisibilityCanBeNullable")
object NetworkUtil {
    // returns 0 if the key is missing or the value isn't a number
    @JvmStatic
    fun getTotalCountFromHeaders(headers: Map<String, String>?): Int {
        // Map lookup is exact, so the header name must arrive in this lowercase form.
        val totalCount = headers?.get("x-total-count")

        if (totalCount.isNullOrEmpty()) {
            val errorMessage = StringBuilder()
                .append("Missing ").append("x-total-count")
                .append(" in headers. Headers: ")
            headers?.forEach {
                (key, value) -> errorMessage.append("\n").append(key).append(": ").append(value)
            }
        }
        return totalCount?.toIntOrNull() ?: 0
    }
}
