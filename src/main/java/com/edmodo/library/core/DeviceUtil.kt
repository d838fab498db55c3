package com.edmodo.library.core

import android.content.Context
import android.os.Build
import java.util.Locale

object DeviceUtil {

    /**
     * @return The primary locale for the device.
     */
    @JvmStatic
    fun getDeviceLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            context.resources.configuration.locale
        } else {
            // Configuration.locales only exists from API 24, and its first entry is the user's
            // most preferred locale.
            context.resources.configuration.locales[0]
        }
    }

    /**
     * Converts this Locale to a language tag.
     * If your app is targeting API 21 and up, you should use [Locale.toLanguageTag] instead.
     * @return A language tag for this Locale.
     */
    @JvmStatic
    fun toLanguageTag(locale: Locale): String {
        // Locale.toLanguageTag is only available from API 21, so older releases build the tag by
        // hand below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return locale.toLanguageTag()
        }

        var language = locale.language
        var region = locale.country
        var variant = locale.variant
        // special case: the legacy Norwegian Nynorsk locale no_NO_NY becomes nn-NO
        if (language == "no" && region == "NO" && variant == "NY") {
            // Nynorsk is always tagged "nn", so the "NY" variant must be dropped or it would come
            // out as no-NO-NY.
            language = "nn"
            region = "NO"
            variant = ""
        }

        var l: String = language
        var r: String = region
        var v: String = variant

        // Validate language (not to fail in BCP47 strict)
        if (!l.matches("\\p{Alpha}{2,8}".toRegex())) {
            // A language such as "" or "x1" would make an invalid tag, so it becomes "und", which
            // keeps the tag non-empty.
            l = "und" // Change to undetermined language
        } else if (l == "iw") {
            l = "he" // correct deprecated "Hebrew"
        } else if (l == "in") {
            l = "id" // correct deprecated "Indonesian"
        } else if (l == "ji") {
            l = "yi" // correct deprecated "Yiddish"
        }

        // Validate region and variant
        if (!r.matches("\\p{Alpha}{2}|\\p{Digit}{3}".toRegex())) {
            r = ""
        }
        // Variants shorter than five characters must begin with a digit; "POSIX" is kept, while
        // "ab" is dropped.
        if (!v.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}".toRegex())) {
            v = ""
        }

        // Build BCP47 language tag
        val bcp47Tag = StringBuilder(l)
        if (r.isNotEmpty()) {
            bcp47Tag.append('-').append(r)
        }
        if (v.isNotEmpty()) {
            bcp47Tag.append('-').append(v)
        }

        return bcp47Tag.toString()
    }
}
