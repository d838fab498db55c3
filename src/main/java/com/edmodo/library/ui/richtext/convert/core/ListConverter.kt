package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.style.BulletSpan

import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * {@link ListConverter}负责转换ol标签：Html把列表项都画成圆点，有序列表的列表项改为编号.
 *
 */
class ListConverter : BaseConverter<ListConverter.TagHolder>(
        "ol",
        ListConverter.TagHolder::class.java
) {

    override fun createMarkObject(): TagHolder {
        return TagHolder()
    }

    /**
     * Each item of this list loses its bullet and starts with "1. ", "2. " and so on. Items of a
     * list nested in an item (their bullets lie inside that item's bullet) keep their bullets.
     */
    override fun rebuildOutput(tag: String?, output: Editable?, start: Int, end: Int): Boolean {
        output ?: return false
        val bullets = output.getSpans(start, end, BulletSpan::class.java)
                .filter { output.getSpanStart(it) >= start }
        val items = bullets.filter { item ->
            bullets.none { it !== item && contains(output, it, item) }
        }.sortedBy { output.getSpanStart(it) }
        if (items.isEmpty()) {
            return false
        }
        // 从后往前插入编号，保证前面列表项的下标不受影响
        for (i in items.indices.reversed()) {
            val itemStart = output.getSpanStart(items[i])
            output.removeSpan(items[i])
            output.insert(itemStart, "${i + 1}. ")
        }
        return true
    }

    private fun contains(output: Editable, outer: Any, inner: Any): Boolean {
        return output.getSpanStart(outer) <= output.getSpanStart(inner) &&
                output.getSpanEnd(inner) <= output.getSpanEnd(outer)
    }

    class TagHolder : ITagHolder
}
