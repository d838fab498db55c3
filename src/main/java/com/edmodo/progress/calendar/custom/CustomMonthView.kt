/*
 * Draws each day cell of a month grid for the calendar library's MonthView: a blurred circle
 * behind the selected day, a grey circle behind today when it is not selected, a small coloured
 * dot near the bottom of days with a scheme, and the day number. The base view calls the draw
 * hooks once per cell with the cell's top-left x and y. Every shape is centred with mItemWidth/2
 * and mItemHeight/2 offsets from that corner. Paints are set up once in init, and mRadius is set
 * only in onPreviewHook.
 */
package com.edmodo.progress.calendar.custom

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.seltadex.edmodo.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class CustomMonthView(context: Context) : MonthView(context) {
  /**
   * Radius shared by the selected circle and the current-day circle; it stays 0 until
   * onPreviewHook runs.
   */
  private var mRadius = 0
  private val mPointPaint = Paint()
  private val mCurrentDayPaint = Paint()

  /**
   * The !! throws during construction if BaseEdmodoContext has no instance yet.
   */
  private val mWeekendTextColor: Int = ContextCompat.getColor(BaseEdmodoContext.getInstance()!!, R.color.gray_content_text)
  private val mWeekdayTextColor: Int = ContextCompat.getColor(BaseEdmodoContext.getInstance()!!, R.color.black)
  private val mPadding: Int = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_padding)
  private val mPointRadius: Float = resources.getDimensionPixelOffset(R.dimen.calendar_selected_point_radius).toFloat()

  override fun onPreviewHook() {
    mRadius = resources.getDimensionPixelOffset(R.dimen.calendar_selected_icon_radius)
  }

  override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
    canvas.drawCircle(
      (x + mItemWidth / 2).toFloat(),
      (y + mItemHeight / 2).toFloat(),
      mRadius.toFloat(),
      mSelectedPaint
    )

    return true
  }

  override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
    mPointPaint.color = calendar.schemeColor
    // The dot sits 1.45 paddings above the cell bottom, for example y=0, mItemHeight=100,
    // mPadding=10 gives a centre at 85.5.
    canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - (mPadding * 1.45f), mPointRadius, mPointPaint)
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
    // The selected day already gets its circle from onDrawSelected, so today is only backed in
    // grey when not selected.
    if (calendar.isCurrentDay && !isSelected) {
      canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mCurrentDayPaint)
    }

    // The paints are shared by every cell, so bold and colour are reset on each call rather than
    // left from the previous day.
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
      // The baseline is offset by y so the number lands in this cell's row.
      canvas.drawText("" + calendar.day, cx.toFloat(), (mTextBaseLine + y), mSelectTextPaint)
    } else if (hasScheme) {
      canvas.drawText("" + calendar.day, cx.toFloat(), (mTextBaseLine + y), mCurMonthTextPaint)
    } else {
      canvas.drawText("" + calendar.day, cx.toFloat(), (mTextBaseLine + y), mCurMonthTextPaint)
    }
  }

  init {
    mPointPaint.isAntiAlias = true
    mPointPaint.style = Paint.Style.FILL
    mPointPaint.textAlign = Paint.Align.CENTER
    // This colour is replaced with calendar.schemeColor before every dot is drawn.
    mPointPaint.color = 0

    // The blur mask filter needs a software layer to be drawn
    setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint)
    // SOLID blur keeps the circle opaque and adds a soft halo outside it, sized by a dimension
    // resource.
    mSelectedPaint.maskFilter = BlurMaskFilter(
      resources.getDimensionPixelOffset(R.dimen.calendar_selected_blur_mask_filter).toFloat(),
      BlurMaskFilter.Blur.SOLID
    )

    mCurrentDayPaint.isAntiAlias = true
    mCurrentDayPaint.style = Paint.Style.FILL
    mCurrentDayPaint.color = ContextCompat.getColor(
      BaseEdmodoContext.getInstance()!!,
      com.edmodo.androidlibrary.R.color.button_grey_normal
    )
  }
}
