/*
 * Shows the row of weekday labels above the calendar, marks the column of the selected date and
 * relabels its children when the first day of the week changes. mPreSelectedIndex carries over
 * between onDateSelected calls so that only one column stays selected.
 */
package com.edmodo.app.page.todo.calendar.custom

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView

import com.edmodo.androidlibrary.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekBar

class CustomWeekBar(
    context: Context
) : WeekBar(context) {

    /**
     * Starts at column 0, so the first selection clears column 0 before marking the new column.
     */
    private var mPreSelectedIndex = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true)
        setPadding(0, resources.getDimensionPixelSize(R.dimen.guide_spacing_18), 0, 0)
        setBackgroundColor(Color.WHITE)
    }

    override fun onDateSelected(
        calendar: Calendar,
        weekStart: Int,
        isClick: Boolean
    ) {
        val preSelectedView = getChildAt(mPreSelectedIndex)
        preSelectedView.isSelected = false

        val selectedIndex = getViewIndexByCalendar(calendar, weekStart)

        val selectedView = getChildAt(selectedIndex)
        selectedView.isSelected = true

        mPreSelectedIndex = selectedIndex
    }

    override fun onWeekStartChange(weekStart: Int) {
        val childCount = childCount
        for (i in 0 until childCount) {
            // Each child is cast to TextView, so every child of this bar must be a text label.
            val childAt = getChildAt(i) as TextView
            childAt.text = getWeekString(i, weekStart)
        }
    }

    private fun getWeekString(index: Int, weekStart: Int): String {
        val strings = context.resources.getStringArray(R.array.english_week_string_array)
        // weekStart 1 keeps array order. weekStart 2 shifts by one, so index 0 shows strings[1]
        // and index 6 wraps to strings[0]. Any other value shifts the other way, so index 0 shows
        // strings[6] and index 3 shows strings[2].
        return when (weekStart) {
            1 -> {
                strings[index]
            }
            2 -> {
                if (index == 6) {
                    strings[0]
                } else {
                    strings[index + 1]
                }
            }
            else -> {
                if (index == 0) {
                    strings[6]
                } else {
                    strings[index - 1]
                }
            }
        }
    }
}
