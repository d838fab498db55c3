/*
 * Finds `<code>` opening and closing tags in an HTML string and pairs them into top-level code
 * blocks. Each regex hit becomes an HtmlTag with an exclusive end. The tags are walked in order:
 * openers go on a stack, and each closer pops one. Nested pairs are kept in a temporary list, and
 * only the enclosing pair is emitted once the stack empties.
 */
package com.edmodo.library.ui.richtext.convert.matcher

import java.util.Stack
import kotlin.text.Regex

object CodeMatcher {

    private const val FORMAT_CODE = "<code[^>]*>|</code>"
    private val PATTERN = Regex(FORMAT_CODE)

    fun matchCodeTagGroups(content: String?): List<TagGroup> {
        val htmlTags = mutableListOf<HtmlTag>()
        // Null content is matched as empty text, so it yields an empty list.
        val matches = PATTERN.findAll(content ?: "").toList()
        matches.forEach {
            val range = it.range
            htmlTags.add(
                HtmlTag(
                    range.first,
                    range.last + 1,
                    "code",
                    it.groupValues[0] == "</code>"
                )
            )
        }
        return findCodeGroups(htmlTags)
    }

    private fun findCodeGroups(htmlTags: MutableList<HtmlTag>): List<TagGroup> {
        val codeGroups = mutableListOf<TagGroup>()
        if (htmlTags.isNotEmpty()) {
            val temp = mutableListOf<TagGroup>()
            val stack = Stack<HtmlTag>()
            htmlTags.forEach {
                if (it.isEnd) {
                    handleEndTag(codeGroups, temp, stack, it)
                } else {
                    stack.push(it)
                }
            }
        }
        return codeGroups
    }

    private fun handleEndTag(
        codeGroups: MutableList<TagGroup>,
        temp: MutableList<TagGroup>,
        stack: Stack<HtmlTag>,
        htmlTag: HtmlTag
    ) {
        // A closer with no pending opener is ignored.
        if (stack.isEmpty()) return
        val group = TagGroup(stack.pop(), htmlTag).apply { temp.add(this) }
        // Example: for `<code>a<code>b</code></code>`, the inner pair waits in temp. The outer
        // close empties the stack, and because the outer group contains the inner pair, only the
        // outer group is emitted.
        if (stack.isEmpty()) {
            temp.forEach {
                if (!group.isContain(it)) {
                    codeGroups.add(it)
                }
            }
            codeGroups.add(group)
            temp.clear()
        }
    }
}
