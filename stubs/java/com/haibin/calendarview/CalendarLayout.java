// Stand-in for com.haibin.calendarview.CalendarLayout (calendar library, not served): holds the CalendarView and the content below it; a vertical drag switches the calendar between month and week.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    /** Shows the whole month. */
    public static final int STATUS_EXPAND = 0;
    /** Shows the selected week only. */
    public static final int STATUS_SHRINK = 1;

    private final int touchSlop;
    private CalendarView calendarView;
    private View contentView;
    private float downX;
    private float downY;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                calendarView = (CalendarView) child;
            } else if (contentView == null) {
                contentView = child;
            }
        }
    }

    /** STATUS_EXPAND (0) shows the month, STATUS_SHRINK (1) the week. */
    public void setDefaultStatus(int status) {
        calendarView.setMonthView(status != STATUS_SHRINK);
    }

    public boolean isExpand() {
        return calendarView.isMonthView();
    }

    /**
     * A drag up shrinks the month to its week; a drag down expands it again once the content is
     * scrolled to its top. The switching drag is taken from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
                    boolean expand = calendarView.isMonthView();
                    if (expand && dy < 0) {
                        calendarView.setMonthView(false);
                        return true;
                    }
                    if (!expand && dy > 0 && (contentView == null || !contentView.canScrollVertically(-1))) {
                        calendarView.setMonthView(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }
}
