/*
 * Reads an item count from the x-total-count header, falling back to 0.
 */
package com.edmodo.androidlibrary.util

import com.edmodo.app.util.ExceptionLogUtil

import kotlin.jvm.JvmStatic

object NetworkUtil {

    @JvmStatic
    fun getTotalCountFromHeaders(headers: Map<String, String>?): Int {
        val headerKey = "x-total-count"

        // A missing or empty value is logged with all headers listed and becomes null, which gives
        // 0; a value that is not a number, such as "12a", also gives 0, but without a log.
        return (headers?.get(headerKey)?.takeIf { it.isNotEmpty() }
                ?: run {
                    val argString = StringBuilder()
                        .append("Missing ").append(headerKey)
                        .append(" in headers. Headers: ")
                        .apply {
                            headers?.forEach { (k, v) ->
                                append("\n").append(k).append(": ").append(v)
                            }
                        }
                        .toString()
                    ExceptionLogUtil.log(IllegalStateException(argString))
                    return@run null
                })
                ?.toIntOrNull()
                ?: 0
    }
}
