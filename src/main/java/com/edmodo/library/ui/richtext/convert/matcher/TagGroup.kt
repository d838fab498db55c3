/*
 * Pairs an opening tag with its closing tag. isContain is true for the group itself and for any
 * pair strictly inside it.
 */
package com.edmodo.library.ui.richtext.convert.matcher

data class TagGroup(val left: HtmlTag, val right: HtmlTag) {
    val leftEnd: Int = left.end
    val rightStart: Int = right.start

    fun isContain(group: TagGroup): Boolean {
        return (this == group) || (left.isBefore(group.left) && (group.right.isBefore(right)))
    }
}
