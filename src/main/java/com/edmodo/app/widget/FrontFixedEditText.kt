/*
 * Keeps a fixed prefix at the start of an edit field, optionally coloured with a span, that the
 * user cannot select into or delete. fixText is the shared state. onSelectionChanged pushes the
 * caret past it, dispatchKeyEvent swallows delete keys that would reach into it, and
 * getContentText strips it when reading. onFocusChange swaps between two ways of showing the
 * prefix: as real text while focused and as part of the hint while unfocused. It does this only
 * when nothing beyond the prefix has been typed.
 */
package com.edmodo.app.widget

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText

/**
 * 实现在编辑框中前端文字不可编辑
 *
 * 1.通过选择位置修复
 *
 * 2.拦截输入法删除事件
 *
 * 3.取值时封装获取修复后文字类型
 */
class FrontFixedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs), View.OnFocusChangeListener {
    /**
     * Prefix kept ahead of user input; its length is the lowest caret position allowed.
     */
    private var fixText = ""
    /**
     * Passed to resources.getColor, so it is used as a colour resource id; Color.TRANSPARENT means
     * the prefix gets no colour span.
     */
    private var fixColor = Color.TRANSPARENT
    private var hintText: String? = ""

    init {
        init()
    }

    /**
     * 控制是否是删除事件
     */
    private fun isDelete(): Boolean {
        val length = fixText?.length ?: 0
        // With fixText "To: " (length 4), a caret at 4 returns false so delete is blocked, and a
        // caret at 5 deletes normally. A range 4..6 is allowed because it starts at the prefix
        // end.
        return if (selectionStart == selectionEnd) {
            selectionStart > length
        } else {
            selectionStart >= length
        }
    }

    fun init() {
        // The flag stops the keyboard from opening its full-screen extract editor.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        setOnFocusChangeListener(this)
    }

    /**
     * 重新选择文字
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Clamps both ends to the prefix length: with a 4-character prefix, a tap at position 1
        // moves the caret to 4.
        val length = if (!fixText.isNullOrEmpty()) fixText?.length ?: 0 else 0
        var sStart = selStart
        var sEnd = selEnd
        if (sStart < length) {
            sStart = length
        }
        if (sEnd < length) {
            sEnd = length
        }
        val contentLength = text?.toString()?.length ?: 0
        // setSelection is called only when the clamped range fits the current text, so an empty or
        // shorter text is not given out-of-range positions.
        if (contentLength > 0 && sStart <= contentLength && sEnd <= contentLength) {
            setSelection(sStart, sEnd)
        }
        super.onSelectionChanged(sStart, sEnd)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Returning true consumes the key-down event, so a delete that would touch the prefix
        // never reaches the editor.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
            if (!isDelete()) {
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val currLength = text?.toString()?.length ?: 0
        val length = fixText?.length ?: 0
        // 如果编辑框内容小于等于被修复的文本,则需要根据焦点设置hint或者text
        if (currLength <= length) {
            if (hasFocus) {
                // Focused: the prefix becomes real text with nothing after it, and the caret lands
                // at its end.
                setFixText(fixText, fixColor, "")
            } else {
                // Unfocused: the text is cleared, and the prefix plus the stored hint shows as a
                // hint instead.
                setEdtHint(fixText, fixColor, hintText)
            }
        }
    }

    /**
     * 设置被修复的文本
     *
     * @param fixText 修复文本
     * @param fixColor 修复文本的颜色
     * @param text 修复文本之后的内容
     */
    fun setFixText(fixText: String?, fixColor: Int, text: String) {
        this.fixColor = fixColor
        this.fixText = if (fixText.isNullOrEmpty()) "" else fixText
        if (fixColor != Color.TRANSPARENT) {
            val spannableBuilder = SpannableStringBuilder()
            val colorSpan = ForegroundColorSpan(resources.getColor(fixColor))
            spannableBuilder.append(fixText)
            // SPAN_INCLUSIVE_EXCLUSIVE keeps characters typed after the prefix out of the colour
            // span.
            spannableBuilder.setSpan(colorSpan, 0, fixText?.length ?: 0, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableBuilder.append(text)
            setText(spannableBuilder)
            setSelection(fixText?.length ?: text.length)
        } else {
            setText(this.fixText + text)
            setSelection(this.fixText.length)
        }
    }

    /**
     * 设置带被修复文本的提示
     *
     * @param fixText 修复文本
     * @param fixColor 修复文本的颜色
     * @param hintText 提示
     */
    fun setEdtHint(fixText: String?, fixColor: Int, hintText: String?) {
        this.hintText = if (hintText.isNullOrEmpty()) "" else hintText
        this.fixText = if (fixText.isNullOrEmpty()) "" else fixText
        this.fixColor = fixColor
        val spannableBuilder = SpannableStringBuilder()
        // The text is cleared so that the hint built below becomes visible.
        setText(null)
        spannableBuilder.append(this.fixText)
        if (fixColor != Color.TRANSPARENT) {
            val colorSpan = ForegroundColorSpan(resources.getColor(fixColor))
            spannableBuilder.setSpan(colorSpan, 0, this.fixText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableBuilder.append(this.hintText)
        setHint(spannableBuilder)
    }

    /**
     * 获取编辑框中不包含被修复的文本内容
     */
    fun getContentText(): String {
        // replace removes every occurrence of the prefix, not only the leading one: prefix "#"
        // with text "#a#b" gives "ab".
        return text?.toString()?.replace(fixText, "") ?: ""
    }

    /**
     * 当前文本框是否空
     */
    fun isEdtContentEmpty(): Boolean {
        var length = 0
        // Trims characters at or below space from both ends before comparing. With prefix "To: ",
        // the text "To: " trims to length 3, which is not above 4, so it counts as empty.
        val text = text?.toString()?.trim { it <= ' ' }
        if (text != null) {
            length = text.length
        }
        return length <= (fixText?.length ?: 0)
    }
}
