package com.edmodo.library.ui.richtext.convert.matcher

/**
 * Offsets are character positions in the HTML string, with end exclusive.
 */
data class HtmlTag(val start: Int, val end: Int, val name: String, val isEnd: Boolean) {
    /**
     * True when this tag ends after the other starts, e.g. end 9 versus start 5 gives true.
     */
    fun isBefore(htmlTag: HtmlTag): Boolean {
        return end > htmlTag.start
    }
}
