/*
 * Draws a filled triangle that fills the view's bounds and points in one of four directions. START
 * and END are turned into left or right from the layout direction at draw time. The constructor
 * reads color and direction from XML attributes through the property setters. The setters repaint
 * only once the view has a size, and onDraw rebuilds the triangle from the current width and
 * height on every draw.
 */
package com.edmodo.library.ui.guide

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.edmodo.library.ui.R
import com.edmodo.library.ui.util.UiUtil

class EdmArrowView : View {
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
    }

    /**
     * The initializer writes the field without running the setter, so paint gets its color only
     * from the constructor's assignment or a later set.
     */
    var arrowColor: Int = Color.WHITE
        set(value) {
            field = value
            paint.color = value
            if (width > 0 && height > 0) {
                postInvalidate()
            }
        }

    var direction: Int = UP
        set(value) {
            field = value
            if (width > 0 && height > 0) {
                postInvalidate()
            }
        }

    private val path = Path()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.EdmArrowView, defStyle, 0)
        arrowColor = array.getColor(R.styleable.EdmArrowView_arrowColor, Color.WHITE)
        direction =
            array.getInt(R.styleable.EdmArrowView_arrowDirection, UP)
        array.recycle()
    }

    /**
     * If both dimensions are wrap-content (AT_MOST), the arrow becomes exactly 16 by 16 pixels. If
     * only one is AT_MOST, it copies the other's exact spec, which makes the arrow square. Any
     * other pair of modes goes to View unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = widthMeasureSpec
        var height = heightMeasureSpec
        val widthMode = MeasureSpec.getMode(width)
        val heightMode = MeasureSpec.getMode(height)
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            width = MeasureSpec.makeMeasureSpec(DEFAULT_ARROW_WIDTH, MeasureSpec.EXACTLY)
            height = MeasureSpec.makeMeasureSpec(DEFAULT_ARROW_HEIGHT, MeasureSpec.EXACTLY)
        } else if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.EXACTLY) {
            width = height
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            height = width
        }
        super.onMeasure(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        super.onDraw(canvas)
        val realWidth = width.toFloat()
        val realHeight = height.toFloat()
        if (realWidth > 0 && realHeight > 0) {
            // The member path is reused as the drawing target, but drawArrow still allocates a new
            // Path on each draw.
            path.set(drawArrow(realWidth, realHeight))
            canvas.drawPath(path, paint)
        }
    }

    private fun drawArrow(width: Float, height: Float): Path {
        val isRtl = UiUtil.isRtl()
        val path = Path()
        // START and END become physical directions here, so START in RTL becomes RIGHT. All other
        // values pass through unchanged.
        val direction = when (direction) {
            START -> if (isRtl) RIGHT else LEFT
            END -> if (isRtl) LEFT else RIGHT
            else -> direction
        }
        when (direction) {
            // Each direction is a triangle with its base on one edge and its tip at the middle of
            // the opposite edge. A 16 by 16 RIGHT arrow has corners (0,0), (16,8) and (0,16).
            RIGHT -> {
                path.moveTo(0F, 0F)
                path.lineTo(width, height / 2)
                path.lineTo(0F, height)
            }
            DOWN -> {
                path.moveTo(0F, 0F)
                path.lineTo(width / 2, height)
                path.lineTo(width, 0F)
            }
            LEFT -> {
                path.moveTo(width, 0F)
                path.lineTo(0F, height / 2)
                path.lineTo(width, height)
            }
            // UP and any unknown direction point upwards
            else -> {
                path.moveTo(0F, height)
                path.lineTo(width / 2, 0F)
                path.lineTo(width, height)
            }
        }
        path.close()
        return path
    }

    companion object {
        private const val DEFAULT_ARROW_WIDTH = 16
        private const val DEFAULT_ARROW_HEIGHT = 16

        /**
         * Direction codes read from arrowDirection and stored in direction. Any value not listed
         * here draws an upward arrow.
         */
        const val LEFT = 1
        const val UP = 3
        const val RIGHT = 4
        const val DOWN = 6

        const val START = 2
        const val END = 5
    }
}
