package com.edmodo.app.util.markdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText
import com.edmodo.app.util.MarkwonHelper
import io.noties.markwon.editor.MarkwonEditorTextWatcher
import kotlin.math.max

class RichTextEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    companion object {
        const val SYNTAX_ITALIC: String = "*"
        const val SYNTAX_BOLD: String = "**"
        const val SYNTAX_HEAD: String = "#"
        const val SUPPORT_HEAD_LEVEL: Int = 1
    }

    /**
     * Each assignment of true adds one more text watcher. Assigning false removes none.
     */
    var isRichTextEnable: Boolean = false
        set(value) {
            field = value
            if (value) {
                configureEditor()
            }
        }

    private fun configureEditor() {
        context?.let { ctx ->
            addTextChangedListener(MarkwonEditorTextWatcher.withProcess(MarkwonHelper.setupMarkownEditor(ctx)))
        }
    }

    fun hasContent(): Boolean {
        return !text.isNullOrBlank()
    }

    fun generateData(): String? {
        return text?.toString()
    }

    /**
     * Check whether [input] starts with a markdown header ("#" repeated, followed by a space).
     *  @return level of the header, from SUPPORT_HEAD_LEVEL down to 1, or 0 if there is none
     */
    private fun testHeadLevel(input: String?): Int {
        // Builds SUPPORT_HEAD_LEVEL "#" characters; with level 1 the pattern becomes "# ".
        val builderSyntax: StringBuilder = StringBuilder()
        for (index in SUPPORT_HEAD_LEVEL downTo 1) {
            builderSyntax.append(RichTextEditor.SYNTAX_HEAD)
        }
        if (builderSyntax.isNotBlank()) {
            // pattern needs append " " to prevent detect "###Hey"
            builderSyntax.append(" ")
            // level matching the current number of "#" in the pattern
            var level = SUPPORT_HEAD_LEVEL
            // try shorter patterns by dropping one "#" at a time
            while (level > 0) {
                // The longest pattern is tried first, so "## " reports level 2 before "# " could
                // match.
                if (input?.startsWith(builderSyntax.toString()) == true) {
                    return level
                }
                --level
                // Dropping a leading "#" tries the next lower level and keeps the trailing space.
                if (builderSyntax.isNotEmpty()) builderSyntax.deleteCharAt(0)
            }
        }
        return 0
    }

    /**
     * Switch cursor to normal text
     */
    fun switchNormalText() {
        val cursorPosition: Int = selectionStart
        if (cursorPosition < 0) return
        val lineMarkPosition: Int = if (cursorPosition > 0) {
            if (text?.get(cursorPosition - 1) == '\n') {
                cursorPosition
            } else {
                // Finds the start of the cursor's line. Example: text "ab\ncd" with cursor 4 takes
                // prefix "ab\nc", the last newline is at 2, so the line starts at 3.
                val unformat: String = text?.subSequence(0, cursorPosition.coerceAtMost(text?.lastIndex ?: 0))?.toString() ?: ""
                val lineMark: Int = unformat.lastIndexOf('\n')
                if (lineMark >= 0) lineMark + 1 else 0
            }
        } else {
            0
        }
        val bindingText: String? = text?.subSequence(lineMarkPosition, text?.length ?: 0)?.toString()
        val switchLevel: Int = testHeadLevel(bindingText)
        if (switchLevel > 0) {
            // Removes the header marks plus their space. setText replaces the whole text, so the
            // selection is set again below.
            setText(text?.removeRange(lineMarkPosition, lineMarkPosition + switchLevel + 1))
            if (lineMarkPosition < cursorPosition) {
                // Moves the cursor left by the removed characters; cursor 7 at level 1 becomes 5.
                setSelection(max(0, cursorPosition - (switchLevel + 1)))
            } else {
                setSelection(cursorPosition.coerceAtMost(text?.lastIndex ?: 0).coerceAtLeast(0))
            }
        }
    }

    /**
     * Insert header to first start line of <b>current line</b>
     * Condition:
     *  - If current insert position is newLine char then include with header
     * @param level: How many # apply to content
     */
    fun insertHeader(level: Int) {
        val headerMarkdown: StringBuilder = StringBuilder()
        // A level of zero or less builds an empty header, so the insert adds nothing.
        for (index in 0 until level) {
            headerMarkdown.append(RichTextEditor.SYNTAX_HEAD)
        }
        if (headerMarkdown.isNotEmpty()) headerMarkdown.append(" ")
        val cursorPosition: Int = selectionStart
        if (cursorPosition < 0) return
        val lineMarkPosition: Int = if (cursorPosition > 0) {
            val prevChar: Char? = text?.get(cursorPosition - 1)
            if (prevChar == '\n') {
                cursorPosition
            } else {
                val unformat: String = text?.subSequence(0, cursorPosition.coerceAtMost(text?.lastIndex ?: 0))?.toString() ?: ""
                val lineMark: Int = unformat.lastIndexOf('\n')
                if (lineMark >= 0) lineMark + 1 else 0
            }
        } else {
            0
        }
        text?.insert(lineMarkPosition, headerMarkdown.toString())
    }

    /**
     * Insert rich text into position of [RichTextEditor]
     * @param text: is part of markdown syntax try to insert
     * Ex:
     *  - Bold: syntax: **
     *  - Italic: syntax: *
     *  - .etc
     *  Supported: Italic and Bold
     *
     */
    fun insertRichTextSyntax(text: String) {
        val cursorPosition: Int = selectionStart
        val cursorEndPosition: Int = selectionEnd
        if (cursorPosition < 0) return
        // With no selection, both markers are inserted and the cursor lands between them; "**" at
        // 3 puts the cursor at 5.
        if (cursorPosition == cursorEndPosition) {
            this.text?.insert(cursorPosition, text)
            this.text?.insert(cursorPosition + text.length, text)
            setSelection(cursorPosition + text.length)
        } else {
            // The end marker goes in first so the start offset is still valid when the start
            // marker is inserted.
            this.text?.insert(cursorEndPosition, text)
            this.text?.insert(cursorPosition, text)
        }
    }

    /**
     * Insert none order list (-) at the start of the line of current cursor
     */
    fun insertNonOrderList() {
        val cursorPosition: Int = selectionEnd
        // The line starts right after the last newline before the selection end, or at 0 if there
        // is none.
        val index: Int = text?.subSequence(0, cursorPosition)?.toString()?.lastIndexOf("\n") ?: -1
        if (index != -1) {
            text?.insert(index + 1, "- ")
        } else {
            text?.insert(0, "- ")
        }
    }

    /**
     * Insert order list (1.) at the start of the line of current cursor
     */
    fun insertOrderList() {
        val cursorPosition: Int = selectionEnd
        val index: Int = text?.subSequence(0, cursorPosition)?.toString()?.lastIndexOf("\n") ?: -1
        if (index != -1) {
            text?.insert(index + 1, "1. ")
        } else {
            text?.insert(0, "1. ")
        }
    }
}
