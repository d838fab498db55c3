/*
 * Image span that sets its own line metrics when the alignment is ALIGN_CENTER and leaves every
 * other alignment to ImageSpan. The drawable is held only through a weak reference, and
 * getDrawable is called again whenever that reference has been cleared.
 */
package com.edmodo.library.ui.richtext.span

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

import java.lang.ref.WeakReference

class AlignImageSpan(
    drawable: Drawable,
    source: String,
    verticalAlignment: Int = ALIGN_CENTER,
) : ImageSpan(drawable, source, verticalAlignment) {
    companion object {
        /**
         * The values 0 and 1 match ImageSpan's bottom and baseline constants, so super.getSize
         * handles them unchanged.
         */
        const val ALIGN_BOTTOM = 0
        const val ALIGN_BASELINE = 1
        const val ALIGN_CENTER = 2
    }

    private var drawableRef: WeakReference<Drawable>? = null

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return if (mVerticalAlignment == ALIGN_CENTER) {
            val drawable = getCacheDrawable()
            val rect = drawable?.bounds ?: Rect()
            fm?.let {
                val fontMetrics = paint.fontMetricsInt
                val fontHeight = fontMetrics.bottom - fontMetrics.top
                val drHeight = rect.bottom - rect.top
                val centerY = fontHeight / 2
                val halfDrHeight = drHeight / 2
                // For example, with fontHeight 40 and drHeight 60: centerY is 20, halfDrHeight is
                // 30 and off is 10, so top and ascent become -40 and bottom and descent become 20.
                val off = centerY / 2
                val above = halfDrHeight + off
                fm.top = -above
                fm.ascent = -above
                val min = halfDrHeight - off
                fm.bottom = min
                fm.descent = min
            }
            // The width is the right edge of the bounds, which is 0 when no drawable is available
            // and the empty Rect is used.
            rect.right
        } else {
            super.getSize(paint, text, start, end, fm)
        }
    }

    private fun getCacheDrawable(): Drawable? {
        var drawable = drawableRef?.get()
        if (drawable == null) {
            drawable = getDrawable()
            drawableRef = WeakReference(drawable)
        }
        return drawable
    }
}
