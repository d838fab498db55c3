package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.Spanned

import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * {@link LaTeXConverter}负责把$$公式$$替换成图片标签，图片地址为latex://公式，
 * 由{@link com.edmodo.library.ui.richtext.getter.UrlImageGetter}生成公式图片.
 *
 * Formulas never reach the tag handler as tags, so this converter intercepts no tag.
 */
class LaTeXConverter : ITagConverter<ITagHolder>, ITagProcessor {
    override val markKey: String? = null
    override val tagProcessor: ITagProcessor? = this

    override fun interceptTag(tag: String?): Boolean {
        return false
    }

    override fun onHandleTagOpen(tag: String?, output: Editable?, holder: ITagHolder?): ITagHolder? {
        return holder
    }

    override fun onHandleTagClose(tag: String?, output: Editable?, holder: ITagHolder?): ITagHolder? {
        return holder
    }

    /**
     * A formula stays on one line. Its text is already html, so entities in it are decoded with the
     * attribute; only a double quote, which would end the attribute, is escaped.
     */
    override fun onPreProcess(content: String?): String {
        return (content ?: "").replace(PATTERN) {
            "<img src=\"$LATEX_PREFIX${it.groupValues[1].replace("\"", "&quot;")}\"/>"
        }
    }

    override fun onSufProcess(spanned: Spanned): Spanned {
        return spanned
    }

    companion object {
        private const val LATEX_PREFIX = "latex://"
        private val PATTERN = Regex("\\$\\$(.+?)\\$\\$")
    }
}
