/*
 * Holds the Teams new event header row, inflated from LAYOUT_ID by create, and sends taps anywhere
 * on the row to the given click listener.
 */
package com.edmodo.app.page.todo.calendar

import android.view.View
import android.view.ViewGroup
import com.edmodo.androidlibrary.R
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.ui.base.BaseViewHolder

/**
 * View holder of the Teams new event header item.
 */
class ClassCalendarTeamsNewEventViewHolder(view: View, listener: View.OnClickListener? = null): BaseViewHolder(view) {
    init {
        // With the constructor's default null listener, the row gets no click handler.
        itemView.setOnClickListener(listener)
    }

    companion object {
        @JvmField
        val LAYOUT_ID = R.layout.whats_due_teams_header_item_view

        @JvmStatic
        fun create(parent: ViewGroup, listener: View.OnClickListener): ClassCalendarTeamsNewEventViewHolder {
            return ClassCalendarTeamsNewEventViewHolder(parent.inflate(LAYOUT_ID), listener)
        }
    }
}
