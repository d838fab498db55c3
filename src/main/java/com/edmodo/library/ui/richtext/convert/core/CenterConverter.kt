/*
 * Centers the text between center tags by covering it with a centered AlignmentSpan when the tag
 * closes. Every open tag uses one shared holder instance as its mark.
 */
package com.edmodo.library.ui.richtext.convert.core

import android.text.Layout
import android.text.style.AlignmentSpan

import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * {@link CenterConverter}负责转换center标签
 *
 */
class CenterConverter : BaseConverter<CenterConverter.TagHolder>(
        "center",
        CenterConverter.TagHolder::class.java
) {

    /**
     * Makes end append a newline after the centered text and stretch the alignment span over it.
     */
    override fun isParagraphStyle(): Boolean {
        return true
    }

    override fun createMarkObject(): TagHolder {
        return MARK
    }

    override fun createReplaces(tag: String?): Array<Any>? {
        return arrayOf(AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER))
    }

    class TagHolder : ITagHolder

    companion object {
        private val MARK = TagHolder()
    }
}
