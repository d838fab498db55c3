package com.edmodo.library.ui.richtext.convert.core

import android.text.style.StrikethroughSpan

import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * {@link StrikeConverter}负责转换strike（s、del）标签
 *
 */
class StrikeConverter : BaseConverter<StrikeConverter.TagHolder>(
        "strike",
        StrikeConverter.TagHolder::class.java
) {

    override fun interceptTag(tag: String?): Boolean {
        return TAGS.any { it.equals(tag, true) }
    }

    override fun createMarkObject(): TagHolder {
        return TagHolder()
    }

    override fun createReplaces(tag: String?): Array<Any>? {
        return arrayOf(StrikethroughSpan())
    }

    class TagHolder : ITagHolder

    companion object {
        private val TAGS = arrayOf("strike", "s", "del")
    }
}
