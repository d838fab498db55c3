/*
 * Builds rows for the no-due-date list. View type 2001 gets a NoDueDateViewHolder and any other
 * type gets an UnknownTypeViewHolder. Binding fills only NoDueDateViewHolder rows, yet every row
 * gets a click listener that opens the detail screen for that one item.
 */
package com.edmodo.progress

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.datastructure.stream.TimelineItem
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder
import com.edmodo.app.util.ActivityUtil
import com.edmodo.androidlibrary.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.progress.detail.StudentTimelineDetailActivity
import com.seltadex.edmodo.R

/**
 * Adapter for the no due date planner
 */
internal class NoDueDateAdapter : BaseRecyclerAdapter<TimelineItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 2001 is the view type of a no due date item
        val itemView = if (viewType == 2001) {
            NoDueDateViewHolder(ViewUtil.inflateView(NoDueDateViewHolder.LAYOUT_ID, parent))
        } else {
            UnknownTypeViewHolder(parent)
        }

        return itemView
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The item may be null; only a NoDueDateViewHolder with a non-null item is filled.
        val item = getItem(position)
        if (item != null && holder is NoDueDateViewHolder) {
            holder.setItem(item)
        }

        // Set on item clicked callback
        holder?.itemView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The list holds only the clicked item, possibly null, so indexOf returns 0 and
                // the detail screen sees just this item.
                val list = mutableListOf(item)
                val intent = StudentTimelineDetailActivity.createIntent(holder.itemView.context,
                    list, list.indexOf(item), BaseEdmodoContext.getStringById(
                        R.string.due_section_header
                    )
                )
                ActivityUtil.startActivity(holder.itemView.context, intent)
            }
        })
    }
}
