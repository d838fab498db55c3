// Part of the stand-in for the com.haibin.calendarview library (not served): the day grid that MonthView and WeekView draw, with the paints and sizes their subclasses use.
package com.haibin.calendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {

    private static final int DEFAULT_SCHEME_COLOR = 0xFFEFEFEF;

    protected final Paint mCurMonthTextPaint = new Paint();
    protected final Paint mCurDayTextPaint = new Paint();
    protected final Paint mSelectTextPaint = new Paint();
    protected final Paint mSelectedPaint = new Paint();
    protected final Paint mSchemePaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    List<Calendar> mItems = Collections.emptyList();

    private float mX;
    private float mY;

    public BaseView(Context context) {
        super(context);
        float textSize = 16 * getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mCurDayTextPaint, mSelectTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            paint.setTextSize(textSize);
        }
        mCurMonthTextPaint.setColor(0xFF111111);
        mCurDayTextPaint.setColor(0xFFFF0000);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    void setup(CalendarView calendarView, List<Calendar> items) {
        mCalendarView = calendarView;
        mItems = items;
        mItemHeight = calendarView.getItemHeight();
        mSelectedPaint.setColor(calendarView.getSelectedThemeColor());
        mSelectTextPaint.setColor(calendarView.getSelectedTextColor());
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        update();
    }

    /** Copies the marks of the calendar view's scheme map onto the shown days and redraws. */
    void update() {
        for (Calendar item : mItems) {
            Calendar scheme = mCalendarView.getSchemeDate(item);
            item.setScheme(scheme != null ? scheme.getScheme() : null);
            item.setSchemeColor(scheme != null ? scheme.getSchemeColor() : 0);
        }
        invalidate();
    }

    /** Called before each drawing pass. */
    protected void onPreviewHook() {
    }

    boolean isSelected(Calendar calendar) {
        return calendar.equals(mCalendarView.getSelectedCalendar());
    }

    /** Colour of the mark paint for a day: its own scheme colour, or the default one. */
    int schemeColorOf(Calendar calendar) {
        return calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : DEFAULT_SCHEME_COLOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = Math.max(1, mItems.size() / 7);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(rows * mItemHeight, MeasureSpec.EXACTLY));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mX = event.getX();
            mY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    private Calendar touchedCalendar() {
        if (mItemWidth <= 0 || mItemHeight <= 0) return null;
        int column = Math.min(6, Math.max(0, (int) ((mX - getPaddingLeft()) / mItemWidth)));
        int index = (int) (mY / mItemHeight) * 7 + column;
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = touchedCalendar();
        if (calendar != null) {
            mCalendarView.onDayClick(calendar);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        Calendar calendar = touchedCalendar();
        return calendar != null && mCalendarView.onDayLongClick(calendar);
    }
}
