/*
 * Binds calendar timeline rows to views in a RecyclerView and passes the caller's listener to each
 * calendar row holder for click handling.
 */
package com.edmodo.progress.calendar

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder
import com.edmodo.androidlibrary.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class StudentPlannerCalendarAdapter (private val itemListener: PlannerCalendarItemListener)
    : BaseRecyclerAdapter<CalendarTimelineItem>()
{

    protected override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        val viewHolder: RecyclerView.ViewHolder

        // Only view type 2001 gets the calendar row layout. Any other type falls back to
        // UnknownTypeViewHolder, which the bind step then leaves alone.
        when (viewType)
        {
            2001 -> {
                val view = ViewUtil.inflateView(com.seltadex.edmodo.R.layout.item_student_planner_calendar, parent)

                viewHolder = StudentPlannerCalendarViewHolder(view, itemListener)
            }

            else ->  viewHolder = UnknownTypeViewHolder(parent)
        }

        return viewHolder
    }

    protected override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Positions with no item are skipped without binding.
        val item = getItem(position) ?: return
        if (holder is StudentPlannerCalendarViewHolder)
        {
            holder.setItem(item)
        }
    }

    /**
     * Supplied through the constructor and handed to each calendar row holder. The item click
     * carries a nullable TimelineItem, and taps on the empty panel have a separate callback.
     */
    interface PlannerCalendarItemListener
    {
        fun onCalendarItemClick(item: TimelineItem?)

        fun onEmptyPanelClick()
    }
}
