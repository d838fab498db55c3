/*
 * Draws each day cell of the month grid for the haibin CalendarView: a blurred circle for the
 * selected day, a grey circle for today when it is not selected, a small colored dot near the
 * bottom for days that carry a scheme, and the day number in grey on weekends and black otherwise.
 * onPreviewHook loads the radius shared by the selection and today circles. The paints set up in
 * init are reused for every cell and recolored as each one is drawn.
 */
package com.edmodo.app.page.todo.calendar.custom

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import androidx.core.content.ContextCompat

import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class CustomMonthView(
    context: Context
) : MonthView(context) {

    /**
     * Zero until onPreviewHook runs; both the selection and today circles use it.
     */
    private var mRadius: Int = 0

    private val mPointPaint = Paint()
    private val mCurrentDayPaint = Paint()
    private val mWeekendTextColor: Int
    private val mWeekdayTextColor: Int
    private val mPointRadius: Float

    private val mPadding = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_padding)

    init {
        mPointPaint.isAntiAlias = true
        mPointPaint.style = Paint.Style.FILL
        mPointPaint.textAlign = Paint.Align.CENTER
        // Starts transparent; onDrawScheme recolors it for each cell from that day's scheme color.
        mPointPaint.color = Color.TRANSPARENT

        mWeekendTextColor = ContextCompat.getColor(Edmodo.getInstance(), R.color.gray_content_text)
        mWeekdayTextColor = ContextCompat.getColor(Edmodo.getInstance(), R.color.black)
        mPointRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_point_radius).toFloat()

        // BlurMaskFilter is not supported under hardware acceleration, so this view draws in a
        // software layer for the selection glow to appear.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        // SOLID blur keeps the circle opaque and adds a soft halo outside it, with the halo width
        // taken from the dimension resource.
        mSelectedPaint.maskFilter = BlurMaskFilter(resources.getDimensionPixelOffset(R.dimen.calendar_selected_blur_mask_filter).toFloat(), BlurMaskFilter.Blur.SOLID)

        mCurrentDayPaint.isAntiAlias = true
        mCurrentDayPaint.style = Paint.Style.FILL
        mCurrentDayPaint.color = ContextCompat.getColor(Edmodo.getInstance(), R.color.button_grey_normal)
    }

    override fun onPreviewHook() {
        mRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_radius)
    }

    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        canvas.drawCircle(
            cx.toFloat(),
            cy.toFloat(),
            mRadius.toFloat(),
            mSelectedPaint
        )
        return true
    }

    override fun onDrawScheme(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int
    ) {
        mPointPaint.color = calendar.schemeColor

        val cx = x + mItemWidth.toFloat() / 2f
        // Places the dot above the cell's bottom edge: with a 120 px cell and 20 px padding, cy =
        // y + 120 - 29 = y + 91.
        val cy = y + mItemHeight - mPadding * 1.45f

        canvas.drawCircle(
            cx,
            cy,
            mPointRadius,
            mPointPaint
        )
    }

    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2

        // Today gets a grey disc with the same radius as the selection circle, but only while it
        // is not selected, so the two never overlap.
        if (calendar.isCurrentDay && !isSelected) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mCurrentDayPaint)
        }

        // Bold is switched off on every draw, since these paints are shared across cells.
        mCurMonthTextPaint.isFakeBoldText = false
        mSelectTextPaint.isFakeBoldText = false

        // Weekend days take the grey content color and all other days take black.
        if (calendar.isWeekend) {
            mCurMonthTextPaint.color = mWeekendTextColor
            mCurDayTextPaint.color = mWeekendTextColor
        } else {
            mCurMonthTextPaint.color = mWeekdayTextColor
            mCurDayTextPaint.color = mWeekdayTextColor
        }

        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                (mTextBaseLine + y),
                mSelectTextPaint
            )
        } else if (hasScheme) {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                (mTextBaseLine + y),
                mCurMonthTextPaint
            )
        } else {
            canvas.drawText(
                calendar.day.toString(),
                cx.toFloat(),
                (mTextBaseLine + y),
                mCurMonthTextPaint
            )
        }
    }
}
