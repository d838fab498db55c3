/*
 * Binds an empty planner day so that tapping it reports that day to the listener, but only in a
 * student session.
 */
package com.edmodo.app.page.todo.calendar.adapter

import android.view.View

import com.edmodo.androidlibrary.R
import com.edmodo.app.model.Session
import com.edmodo.library.core.adapter.Creator
import com.edmodo.library.core.kotlin.UTCDate
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO
import com.edmodo.library.ui.base.BaseViewHolder

class PlannerEmptyViewHolder private constructor(
    containerView: View
) : BaseViewHolder(containerView) {

    companion object : Creator<PlannerEmptyViewHolder>(R.layout.item_planner_calendar_empty) {
    }

    var listener: PlannerCalendarAdapter.PlannerCalendarItemListener? = null

    fun setItem(date: UTCDate) {
        itemView.setOnClickListener {
            // The role check runs on the IO dispatcher inside a UI coroutine, so the callback
            // fires back on the UI side; with no listener set, the tap does nothing.
            launchUI {
                val isStudent = withIO { Session.isStudent() }
                if (isStudent) {
                    listener?.onEmptyPanelClick(date)
                }
            }
        }
    }
}
