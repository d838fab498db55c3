package com.edmodo.app.util

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.library.core.kotlin.equalsIgnoreCase

object UserTitleUtil {

    private const val TITLE_MR = "Mr"
    private const val TITLE_MS = "Ms"
    private const val TITLE_MRS = "Mrs"
    private const val TITLE_DR = "Dr"

    /**
     * Convert a title [value] to its localized display form.
     *
     * @param value: title string, compared ignoring case against the localized titles (without
     * dots) and then against the English titles.
     * @return the localized title, "" for a null or empty input, or the input itself when it
     * matches no known title.
     */
    fun toDisplay(value: String?): String {
        if (value.isNullOrEmpty()) return ""
        // Localized titles are tried first with their dots removed, so input "mr" matches a
        // localized "Mr." and returns it with the dot.
        getTranslationalTitleValues().firstOrNull {
            value.equalsIgnoreCase(it.replace(".", ""))
        }?.let { return it }
        // The English keys match case-insensitively and map to the localized form; for example
        // "MRS" gives the title_mrs string.
        return getEnglishTitleMap().entries.find {
            value.equalsIgnoreCase(it.key)
        }?.value ?: value
    }

    /**
     * Strings are read from resources on each call rather than cached.
     */
    private fun getTranslationalTitleValues(): MutableList<String> {
        return mutableListOf<String>().apply {
            add(Edmodo.getStringById(R.string.title_mr))
            add(Edmodo.getStringById(R.string.title_ms))
            add(Edmodo.getStringById(R.string.title_mrs))
            add(Edmodo.getStringById(R.string.title_dr))
        }
    }

    private fun getEnglishTitleMap(): Map<String, String> {
        return mapOf(
            TITLE_MR to Edmodo.getStringById(R.string.title_mr),
            TITLE_MS to Edmodo.getStringById(R.string.title_ms),
            TITLE_MRS to Edmodo.getStringById(R.string.title_mrs),
            TITLE_DR to Edmodo.getStringById(R.string.title_dr)
        )
    }
}
