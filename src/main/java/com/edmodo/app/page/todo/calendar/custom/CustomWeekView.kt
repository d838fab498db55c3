/*
 * Draws each day cell of a week row for the calendar library's WeekView. The selected day gets a
 * blurred circle behind it, today gets a grey circle when it is not selected, and a dot in the
 * day's scheme colour goes near the cell bottom. The day number is grey on weekends and black
 * otherwise. Paints are set up once in init, the circle radius is read in onPreviewHook, and every
 * draw override centres on x plus half of mItemWidth.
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
import com.haibin.calendarview.WeekView

class CustomWeekView(context: Context) : WeekView(context) {
    /**
     * Radius for the selection and today circles; it stays 0 until onPreviewHook sets it, so a
     * circle drawn before then would have no size.
     */
    private var mRadius = 0
    private val mPointPaint = Paint()
    private val mCurrentDayPaint: Paint = Paint()

    private val mWeekendTextColor: Int
    private val mWeekdayTextColor: Int
    private val mPadding: Int
    private val mPointRadius: Float

    init {
        mCurrentDayPaint.isAntiAlias = true
        mCurrentDayPaint.style = Paint.Style.FILL
        mCurrentDayPaint.color = ContextCompat.getColor(
            Edmodo.getInstance(), R.color.button_grey_normal
        )

        mPointPaint.isAntiAlias = true
        mPointPaint.style = Paint.Style.FILL
        mPointPaint.textAlign = Paint.Align.CENTER
        mPointPaint.color = Color.TRANSPARENT

        mWeekendTextColor = ContextCompat.getColor(
            Edmodo.getInstance(), R.color.gray_content_text
        )
        mWeekdayTextColor = ContextCompat.getColor(
            Edmodo.getInstance(), R.color.black
        )
        mPadding = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_padding)
        mPointRadius =
            resources.getDimensionPixelOffset(R.dimen.calendar_selected_point_radius).toFloat()

        // Blur mask filters are not drawn under hardware acceleration, so the view uses a software
        // layer with the selected paint to get the glow.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        // SOLID keeps the circle opaque inside and adds a blurred halo outside its edge.
        mSelectedPaint.maskFilter = BlurMaskFilter(
            resources.getDimensionPixelOffset(R.dimen.calendar_selected_blur_mask_filter)
                .toFloat(), BlurMaskFilter.Blur.SOLID
        )
    }

    override fun onPreviewHook() {
        mRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_radius)
    }

    override fun onDrawSelected(
        canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean
    ): Boolean {
        // For x = 300 and mItemWidth = 100 the circle centres at 350; returning true lets the
        // library still draw the scheme dot on a selected day.
        val cx = x + mItemWidth / 2
        val cy = mItemHeight / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return true
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        mPointPaint.color = calendar.schemeColor
        // The dot sits 1.45 paddings above the cell bottom: with mItemHeight = 120 and mPadding =
        // 20 it is drawn at y + 91.
        canvas.drawCircle(
            mItemWidth.toFloat() / 2 + x, y + mItemHeight - mPadding * 1.45f, mPointRadius,
            mPointPaint
        )
    }

    override fun onDrawText(
        canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean
    ) {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // Today gets the grey backdrop only when unselected, because the selected circle already
        // marks that cell.
        if (calendar.isCurrentDay && !isSelected) {
            canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mCurrentDayPaint)
        }
        mCurMonthTextPaint.isFakeBoldText = false
        mSelectTextPaint.isFakeBoldText = false
        if (calendar.isWeekend) {
            mCurMonthTextPaint.color = mWeekendTextColor
            mCurDayTextPaint.color = mWeekendTextColor
        } else {
            mCurMonthTextPaint.color = mWeekdayTextColor
            mCurDayTextPaint.color = mWeekdayTextColor
        }
        if (isSelected) {
            canvas.drawText(
                calendar.day.toString(), cx.toFloat(), mTextBaseLine.toFloat(), mSelectTextPaint
            )
        } else if (hasScheme) {
            canvas.drawText(
                calendar.day.toString(), cx.toFloat(), mTextBaseLine.toFloat(), mCurMonthTextPaint
            )
        } else {
            canvas.drawText(
                calendar.day.toString(), cx.toFloat(), mTextBaseLine.toFloat(), mCurMonthTextPaint
            )
        }
    }
}
