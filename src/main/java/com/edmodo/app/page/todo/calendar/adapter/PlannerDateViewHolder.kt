/*
 * Binds a planner date header row. It turns a UTCDate into a localized weekday, month and day
 * label, adds the year only when the date falls outside the current year, and shades the header
 * darker when the row is the selected date.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.library.core.adapter.Creator
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.getString
import com.edmodo.library.core.kotlin.getStringArray
import com.edmodo.library.core.kotlin.setBackgroundColorResource
import com.edmodo.library.ui.base.BaseViewHolder
import kotlinx.android.synthetic.main.item_planner_calendar_date.*

class PlannerDateViewHolder private constructor(
    containerView: View
) : BaseViewHolder(containerView) {

    companion object : Creator<PlannerDateViewHolder>(R.layout.item_planner_calendar_date) {

        /**
         * Read once, when the companion is first initialized, so setItem compares against that
         * year for the life of the process.
         */
        private val CURRENT_YEAR = UTCDate.now().year
    }

    fun setItem(date: UTCDate, isSelected: Boolean) {
        // Months and weekdays are indexed from one here, so March (3) reads array slot 2; a value
        // outside the array's range throws.
        val monthString = getStringArray(R.array.month_string_array)[date.month - 1]
        val weekString = getStringArray(R.array.week_string_array)[date.dayOfWeek - 1]
        val dateString = getString(
            R.string.x_with_y,
            monthString,
            date.day
        )
        if (date.year == CURRENT_YEAR) {
            tv_header_text.text = getString(
                R.string.x_in_y,
                weekString,
                dateString
            )
        } else {
            val yearString = date.year
            tv_header_text.text = getString(
                R.string.x_in_y,
                weekString,
                "$dateString, $yearString"
            )
        }

        if (isSelected) {
            tv_header_text.setBackgroundColorResource(R.color.gray32)
        } else {
            tv_header_text.setBackgroundColorResource(R.color.gray3)
        }
    }
}
