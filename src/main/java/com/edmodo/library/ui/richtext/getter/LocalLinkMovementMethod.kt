package com.edmodo.library.ui.richtext.getter

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

import com.edmodo.library.ui.richtext.core.callback.LinkHitable

/**
 * Link handling that reports back whether a touch hit a link: a press or release over a
 * [ClickableSpan] selects or clicks it and marks a [LinkHitable] view as hit; any other touch
 * only scrolls, so the view itself keeps its own click handling.
 */
object LocalLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable?, event: MotionEvent?): Boolean {
        if (buffer == null || event == null) {
            return false
        }
        val action = event.action
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return Touch.onTouchEvent(widget, buffer, event)
        }
        val link = findLink(widget, buffer, event)
        if (link == null) {
            Selection.removeSelection(buffer)
            Touch.onTouchEvent(widget, buffer, event)
            return false
        }
        if (action == MotionEvent.ACTION_UP) {
            link.onClick(widget)
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link))
        }
        (widget as? LinkHitable)?.isLinkHit = true
        return true
    }

    /**
     * The span under the touch point; a touch beside the text of its line (e.g. right of a link
     * that ends the line) hits nothing.
     */
    private fun findLink(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null
        }
        val offset = layout.getOffsetForHorizontal(line, x)
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }
}
