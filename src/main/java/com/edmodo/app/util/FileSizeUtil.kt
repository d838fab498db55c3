/*
 * Formats a byte count as a localized size string in 1024-based units, with two decimals from
 * kilobytes up.
 */
package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo

object FileSizeUtil {
    private const val KILO = 1024L
    private const val MEGA = KILO * KILO
    private const val GIGA = KILO * MEGA
    private const val TERA = KILO * GIGA

    /**
     * For example, 1536 falls in KILO until MEGA, so 1536 / 1024 is formatted as 1.50 with
     * size_kb. Negative sizes go to the size_byte branch.
     */
    fun formatSize(size: Long) = when {
        size < KILO -> Edmodo.getStringById(R.string.size_byte, size)
        size in KILO until MEGA -> Edmodo.getStringById(R.string.size_kb, String.format("%.2f", size.toDouble() / KILO))
        size in MEGA until GIGA -> Edmodo.getStringById(R.string.size_mb, String.format("%.2f", size.toDouble() / MEGA))
        size in GIGA until TERA -> Edmodo.getStringById(R.string.size_gb, String.format("%.2f", size.toDouble() / GIGA))
        size >= TERA -> Edmodo.getStringById(R.string.size_tb, String.format("%.2f", size.toDouble() / TERA))
        else -> ""
    }
}
