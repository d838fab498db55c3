/*
 * Styles code-tag content as small monospace text on a background color. As a processor, it
 * URL-encodes the text inside each code tag pair in the raw string before parsing. As a converter,
 * rebuildOutput decodes that text back in place when the tag closes. The styling spans are then
 * applied to the decoded range. The post-parse step leaves the result unchanged.
 */
package com.edmodo.library.ui.richtext.convert.core

import android.text.Editable
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.util.Log

import com.edmodo.library.ui.richtext.convert.matcher.CodeMatcher
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor
import com.edmodo.library.ui.richtext.convert.tag.ITagHolder

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * {@link CodeConverter}负责对code标签的替换
 *
 */
class CodeConverter : BaseConverter<CodeConverter.TagHolder>(
        "code",
        CodeConverter.TagHolder::class.java
), ITagProcessor {
    /**
     * Exposing itself here lets ConvertManager register this object's onPreProcess and
     * onSufProcess with the processor chain.
     */
    override val tagProcessor: ITagProcessor? = this

    override fun onPreProcess(content: String?): String {
        val codeTagGroups = CodeMatcher.matchCodeTagGroups(content)
        val contentBuilder = StringBuilder(content ?: "")

        // 从后往前替换，保证前面分组的下标不受影响
        for (i in codeTagGroups.indices.reversed()) {
            val group = codeTagGroups[i]
            try {
                // Example: the inner text a<b becomes a%3Cb, and spaces become plus signs, which
                // URLDecoder turns back into spaces.
                val encodeStr = URLEncoder.encode(contentBuilder.substring(group.leftEnd, group.rightStart), CHAR_SET)
                contentBuilder.replace(group.leftEnd, group.rightStart,encodeStr)
            } catch (e: UnsupportedEncodingException) {
                Log.e(TAG, "the target encoding is not supported")
            }

        }
        return contentBuilder.toString()
    }

    override fun createMarkObject(): TagHolder {
        return TagHolder()
    }

    override fun createReplaces(tag: String?): Array<Any>? {
        return arrayOf(TypefaceSpan("monospace"), RelativeSizeSpan(CODE_FONT_SIZE), BackgroundColorSpan(CODE_BG_COLOR))
    }

    // 还原onPreProcess中编码过的内容
    override fun rebuildOutput(tag: String?, output: Editable?, start: Int, end: Int): Boolean {
        val encodeStr = output?.subSequence(start, end) ?: ""

        try {
            val decodeStr = URLDecoder.decode(encodeStr.toString(), CHAR_SET)
            // Decoding shrinks the range, for example a%3Cb at 5 characters back to a<b at 3.
            // Returning true makes end re-read the output length.
            output?.replace(start, end, decodeStr)
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "the decodeStr encoding is not supported")
            return false
        }

        return true
    }

    override fun onSufProcess(spanned: Spanned): Spanned {
        return spanned
    }

    class TagHolder : ITagHolder

    companion object {
        private val TAG by lazy {
            CodeConverter::class.java.simpleName
        }

        private const val CHAR_SET = "UTF-8"

        private const val CODE_FONT_SIZE = 0.8f
        /**
         * An ARGB color int passed to BackgroundColorSpan.
         */
        private const val CODE_BG_COLOR = -0x111112
    }
}
