/*
 * Draws the cells of a single-week row for the calendar library's WeekView, with the same look as
 * the month grid. It shows a blurred circle for the selected day, a grey circle behind today when
 * unselected, a scheme dot, and the day number in grey on weekends and black on weekdays. The
 * hooks receive only the cell's x, so vertical placement comes from mItemHeight, mTextBaseLine and
 * the view's own y property. Paints are prepared in init, while mRadius is filled in onPreviewHook
 * before drawing.
 */
package com.edmodo.progress.calendar.custom

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

class CustomWeekView(context: Context) : WeekView(context) {
  private var mRadius = 0
  private val mPointPaint = Paint()
  private val mCurrentDayPaint = Paint()

  private val mWeekendTextColor: Int =
    ContextCompat.getColor(BaseEdmodoContext.getInstance()!!, com.seltadex.edmodo.R.color.gray_content_text)
  private val mWeekdayTextColor: Int =
    ContextCompat.getColor(BaseEdmodoContext.getInstance()!!, com.seltadex.edmodo.R.color.black)
  private val mPadding: Int =
    resources.getDimensionPixelOffset(com.seltadex.edmodo.R.dimen.calendar_selected_icon_padding)
  private val mPointRadius: Float =
    resources.getDimensionPixelOffset(com.seltadex.edmodo.R.dimen.calendar_selected_point_radius).toFloat()

  override fun onPreviewHook() {
    mRadius = resources.getDimensionPixelOffset(com.seltadex.edmodo.R.dimen.calendar_selected_icon_radius)
  }

  /**
   * One row only, so the circle is centred vertically at half the item height with no row offset.
   */
  override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
    canvas.drawCircle(
      (x + mItemWidth / 2).toFloat(),
      (mItemHeight / 2).toFloat(),
      mRadius.toFloat(),
      mSelectedPaint
    )
    return true
  }

  override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
    mPointPaint.color = calendar.schemeColor
    // Here y is the View's own y position (getY()), a float, since this hook has no y parameter.
    canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - (mPadding * 1.45f), mPointRadius, mPointPaint)
  }

  override fun onDrawText(
    canvas: Canvas,
    calendar: Calendar,
    x: Int,
    hasScheme: Boolean,
    isSelected: Boolean
  ) {
    val cx = x + mItemWidth / 2
    val cy = y + mItemHeight / 2
    if (calendar.isCurrentDay && !isSelected) {
      canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mCurrentDayPaint)
    }

    // Shared paints are reset per cell so one day's styling does not carry into the next.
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
      // With a single row, the text baseline is mTextBaseLine alone, without a row offset.
      canvas.drawText("" + calendar.day, cx.toFloat(), mTextBaseLine, mSelectTextPaint)
    } else if (hasScheme) {
      canvas.drawText("" + calendar.day, cx.toFloat(), mTextBaseLine, mCurMonthTextPaint)
    } else {
      canvas.drawText("" + calendar.day, cx.toFloat(), mTextBaseLine, mCurMonthTextPaint)
    }
  }

  init {
    mCurrentDayPaint.isAntiAlias = true
    mCurrentDayPaint.style = Paint.Style.FILL
    // R here is the androidlibrary R, so this colour comes from that module, while other resources
    // use the fully qualified app R.
    mCurrentDayPaint.color = ContextCompat.getColor(BaseEdmodoContext.getInstance()!!, R.color.button_grey_normal)

    mPointPaint.isAntiAlias = true
    mPointPaint.style = Paint.Style.FILL
    mPointPaint.textAlign = Paint.Align.CENTER
    // This is overwritten with the scheme colour in onDrawScheme before any dot is drawn.
    mPointPaint.color = 0

    // The blur mask filter needs a software layer to be drawn
    setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint)
    // SOLID blur draws the selected circle opaque with a soft outer glow, its width taken from a
    // dimension resource.
    mSelectedPaint.maskFilter = BlurMaskFilter(
      resources.getDimensionPixelOffset(com.seltadex.edmodo.R.dimen.calendar_selected_blur_mask_filter).toFloat(),
      BlurMaskFilter.Blur.SOLID
    )
  }
}
