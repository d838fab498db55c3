/*
 * A span that replaces its text with the same text drawn inside a filled rounded rectangle, padded
 * by radius on each side. getSize stores the width in size, and draw reads it, so draw relies on
 * getSize having run first for the same text.
 */
package com.edmodo.app.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RadiusBackgroundSpan @JvmOverloads constructor(
    private val radius: Int,
    private val backgroundColor: Int, private val textColor: Int? = null
) : ReplacementSpan() {
    private var size = 0

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: FontMetricsInt?): Int {
        // With radius 4 and text measuring 30 px, size is 38.
        size = (paint.measureText(text, start, end) + radius * 2).toInt()
        return size
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val oldTextColor = paint.color
        paint.color = backgroundColor
        paint.isAntiAlias = true
        // 绘制(从下往上)
        val rect = RectF(x, y + paint.ascent() - radius * 2, x + size, y + paint.descent())
        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paint)
        paint.color = textColor ?: oldTextColor
        canvas.drawText(text ?: "", start, end, x + radius, y.toFloat() - radius, paint)
        // Restoring the colour keeps the span's colours out of text drawn after it.
        paint.color = oldTextColor
    }
}
