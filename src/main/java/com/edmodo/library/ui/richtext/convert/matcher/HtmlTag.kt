package com.edmodo.library.ui.richtext.convert.matcher

/**
 * Offsets are character positions in the HTML string, with end exclusive.
 */
data class HtmlTag(val start: Int, val end: Int, val name: String, val isEnd: Boolean) {
    /**
     * True when this tag starts before the other, e.g. start 5 versus start 9 gives true.
     */
    fun isBefore(htmlTag: HtmlTag): Boolean {
        return start < htmlTag.start
    }
}
