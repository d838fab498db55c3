// Part of the stand-in for the com.haibin.calendarview library (not served): the row of weekday names above the grid; subclasses supply their own views.
package com.haibin.calendarview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.haibin.calendarview.databinding.CvWeekBarBinding;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
        // Subclasses inflate their own content.
        if (getClass() == WeekBar.class) {
            CvWeekBarBinding.inflate(LayoutInflater.from(context), this);
        }
    }

    /** Called when a day is selected. weekStart is 1 (Sunday), 2 (Monday) or 7 (Saturday). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called when the first day of the week is set, so the columns can be labelled. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** Column of the given day in a bar that starts with weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - (weekStart - 1) + 7) % 7;
    }
}
