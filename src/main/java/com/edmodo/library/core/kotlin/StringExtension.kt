/*
 * Helpers for appending spanned text, splitting a string around regex matches with a per-piece
 * transform, and null-tolerant case-insensitive comparison.
 */
package com.edmodo.library.core.kotlin

import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import kotlin.text.MatchResult
import kotlin.text.Regex

fun SpannableStringBuilder.append(text: String, vararg spans: Any): SpannableStringBuilder {
  val style = SPAN_EXCLUSIVE_EXCLUSIVE
  // Spans cover only the newly appended range; exclusive flags stop them growing over later
  // appends.
  val start: Int = length
  append(text)
  val end: Int = length
  spans.forEach {
    setSpan(it, start, end, style)
  }
  return this
}

/**
 * Split the string with specific [regex] and transform for each match
 */
fun String.splitAndTransform(
  regex: Regex,
  transformer: (String, MatchResult?) -> String? = { it, _ -> it }
): List<String> {
  val results = arrayListOf<String>()
  var endIndex = 0

  fun addWord(word: String?, match: MatchResult?) {
    if ((word?.length ?: 0) > 0) {
      transformer.invoke(word!!, match)?.also {
        if (it.isNotEmpty()) {
          results += it
        }
      }
    }
  }

  // Example: "a1b" with \d+ yields "a" (null match), "1" (its match), "b"; empty pieces and null
  // or empty transform results are dropped.
  for (each in regex.findAll(this)) {
    val before = substring(endIndex, each.range.first)
    addWord(before, null)
    val current = each.groupValues[0]
    addWord(current, each)
    endIndex = each.range.last + 1
  }
  val after = substring(endIndex)
  addWord(after, null)
  return results
}

fun String?.equalsIgnoreCase(other: String?): Boolean {
  return equals(other, true)
}
