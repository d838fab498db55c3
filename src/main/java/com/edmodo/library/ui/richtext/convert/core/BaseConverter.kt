/*
 * Gives converters one case-insensitive tag name and a two-step span scheme. On an open tag, start
 * places a zero-length mark object at the end of the output. On the close tag, end finds that mark
 * by class, removes it, and lets subclasses rewrite the enclosed text. It then covers that text
 * with replacement spans. Subclasses steer this through createMarkObject, createReplaces,
 * rebuildOutput, createReplacesAfterRebuild and isParagraphStyle.
 */
package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.Spannable
import android.text.Spanned

import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagConverter
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

/**
 * {@link BaseConverter}封装了最基本的拦截匹配功能（忽略大小写匹配标签）
 *
 */
abstract class BaseConverter<T : ITagHolder>(
        private val matchTag: String,
        private val clazz: Class<T>,
) : ITagConverter<T> {

    private var isParagraphStyle = false
    override val tagProcessor: ITagProcessor? = null
    override val markKey: String = matchTag

    override fun interceptTag(tag: String?): Boolean {
        return matchTag.equals(tag, true)
    }

    /**
     * The passed holder is returned unchanged, so when it is null the mark comes from
     * createMarkObject and handleTag stores nothing.
     */
    override fun onHandleTagOpen(tag: String?, output: Editable?, holder: T?): T? {
        start(output, (holder ?: createMarkObject()))
        return holder
    }

    override fun onHandleTagClose(tag: String?, output: Editable?, holder: T?): T? {
        end(output, tag, clazz, isParagraphStyle(), createReplaces(tag))
        return holder
    }

    open fun isParagraphStyle() = isParagraphStyle

    abstract fun createMarkObject(): T

    protected fun start(output: Editable?, mark: Any?) {
        val len = output?.length ?: 0

        // On an empty range this flag has the same value as SPAN_MARK_MARK, which getLast filters
        // on.
        output?.setSpan(mark, len, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    protected open fun createReplaces(tag: String?): Array<Any>? {
        return null
    }

    protected open fun rebuildOutput(tag: String?, output: Editable?, start: Int, end: Int): Boolean {
        return false
    }

    protected open fun createReplacesAfterRebuild(tag: String?, output: Editable?, start: Int, end: Int): Array<Any>? {
        return null
    }

    /**
     * Example: mark at 5 and output length 12. With no rebuild and paragraph style on, a newline
     * is appended and the replaces span 5 to 13.
     */
    protected fun <K : Any> end(output: Editable?, tag: String?, kind: Class<K>, paragraphStyle: Boolean, replaces: Array<Any>?) {
        // A close tag without an open one has no mark and changes nothing.
        val obj = getLast(output, kind) ?: return
        var where = output?.getSpanStart(obj) ?: 0
        var len = output?.length ?: 0

        output?.removeSpan(obj)

        // An empty tag body only loses its mark and gets no spans.
        if (where != len) {
            if (rebuildOutput(tag, output, where, len)) {
                // Rewriting can change the text length, so the end index is re-read.
                len = output?.length ?: 0
            }

            var newLen = len

            if (paragraphStyle) {
                output?.append("\n")
                newLen = len + 1
            }

            // 没有预先提供替换样式时，在重建输出后再由子类提供
            var mReplaces = replaces
            // An empty or null array from createReplaces defers to createReplacesAfterRebuild.
            // That call sees the rebuilt text but not the appended newline.
            if (null == replaces || replaces.isEmpty()) {
                mReplaces = createReplacesAfterRebuild(tag, output, where, len)
            }
            if (null != mReplaces) {
                for (repl in mReplaces) {
                    output?.setSpan(repl, where, newLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    /**
     * Scans the getSpans result from its end for the first span of that class whose flags are the
     * mark flags.
     */
    private fun <K : Any> getLast(text: Editable?, kind: Class<K>): Any? {
        val objs = text?.getSpans(0, text.length, kind)

        if (text != null && objs != null) {
            for (i in objs.indices.reversed()) {
                if (text.getSpanFlags(objs[i]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i]
                }
            }
        }

        return null
    }
}
