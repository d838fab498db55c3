package com.edmodo.app.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.edmodo.androidlibrary.R

/**
 * A text view whose text is drawn in a colour gradient from left to right (the styleable
 * GradientColorTextView's startColor and endColor; without them, in the text colour).
 */
class GradientColorTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val startColor: Int
    private val endColor: Int

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientColorTextView, defStyleAttr, 0)
        startColor = array.getColor(R.styleable.GradientColorTextView_startColor, currentTextColor)
        endColor = array.getColor(R.styleable.GradientColorTextView_endColor, currentTextColor)
        array.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
