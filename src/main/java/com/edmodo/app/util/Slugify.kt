package com.edmodo.app.util

import java.text.Normalizer
import java.util.Locale

/**
 * Makes url path slugs of names, e.g. "Math 101 (Fall) 42" gives "math-101-fall-42": lower case
 * ASCII letters and digits, words joined by single hyphens.
 */
object Slugify {

    private val NON_ALPHANUMERIC = Regex("[^a-z0-9]+")
    private val COMBINING_MARKS = Regex("\\p{M}+")

    @JvmStatic
    fun slug(text: String): String {
        val ascii = COMBINING_MARKS.replace(Normalizer.normalize(text, Normalizer.Form.NFD), "")
        return NON_ALPHANUMERIC.replace(ascii.lowercase(Locale.ENGLISH), "-").trim('-')
    }
}

fun String.slug(): String = Slugify.slug(this)
