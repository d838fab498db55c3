@file:JvmName("QuizTool")

package com.edmodo.app.page.todo.quiz

import android.text.SpannableString
import android.text.SpannableStringBuilder

/**
 * Replaces each match of [regex] in [text]
 * by the [replacements], recording every replacement in [replaceRecords].
 */
fun replace(
    text: String,
    replacements: List<String>?,
    replaceRecords: MutableList<ReplaceRecord>,
    regex: String = "_+",
    defString: String = "_____"
): String
{
    var index = 0
    var totalOffset = 0

    return Regex(regex).replace(text) {
        // A missing, null-list or empty replacement falls back to defString, so every match is
        // always replaced and recorded.
        val replacement = replacements?.getOrNull(index)?.takeIf { it.isNotEmpty() }
            ?: defString

        // it.range is in the original text, so shift it by totalOffset, the running sum of
        // (replacement length - match length) over earlier matches. This gives each record's
        // position in the returned string. For example, in "a __ b ___" with ["xy","z"], the first
        // match 2..3 is recorded as 2..4 and totalOffset stays 0. The second match 7..9 is
        // recorded as 7..8, and totalOffset becomes -2.
        val absoluteStart = totalOffset + it.range.first
        val absoluteEnd =
            absoluteStart + replacement.length

        replaceRecords.add(
            ReplaceRecord(
                absoluteStart,
                absoluteEnd,
                replacement
            )
        )

        index++
        totalOffset = absoluteEnd - it.range.last - 1

        replacement
    }
}

fun replace(
    builder: SpannableStringBuilder,
    replacements: List<SpannableString>?,
    regex: String = "_+",
    defString: SpannableString
)
{
    // Matches are found in one pass over a snapshot of the builder's text before any replacement.
    val regMatches = Regex(regex).findAll(builder.toString()).toList()

    // replace from the end so earlier match ranges stay valid
    for (index in regMatches.size - 1 downTo 0)
    {
        val result = regMatches[index]
        val replacement =
            replacements?.getOrNull(index) ?: defString
        // Replacing from the last match backwards keeps the earlier matches' ranges valid. The
        // range end is exclusive, hence last + 1.
        builder.replace(result.range.first, result.range.last + 1, replacement)
    }
}

/**
 * The submitter id a parent's timeline item carries: its id reads "<type>_<contentId>_<studentId>".
 * 0 when the id has no such part.
 */
fun getSubmitterId(timelineItemId: String?): Long =
    timelineItemId?.split('_')?.getOrNull(2)?.toLongOrNull() ?: 0L
