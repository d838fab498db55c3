/*
 * Binds timeline items that have no due date into rows and opens a detail screen when a row is
 * tapped. Only the normal view type gets a NoDueDateViewHolder, and any other type falls back to
 * an unknown-type holder. On a tap, students go to TimelineDetailActivity with a one-item list
 * titled with the due section header. All other users go to TimelineItemDetailActivity for that
 * single item.
 */
package com.edmodo.app.page.todo.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.TimelineItem
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.todo.TimelineDetailActivity
import com.edmodo.app.page.todo.TimelineItemDetailActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class NoDueDateAdapter : BaseRecyclerAdapter<TimelineItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_NORMAL -> NoDueDateViewHolder(ViewUtil.inflateView(NoDueDateViewHolder.LAYOUT_ID, parent))
            else-> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val item = getItem(position)
        // Only NoDueDateViewHolder rows get item data, but the click listener below is still
        // attached to every non-null holder, including unknown-type ones.
        if (item != null && holder is NoDueDateViewHolder) {
            holder.setItem(item)
        }
        if (holder != null) {
            // The listener is set again on each bind, so a recycled row opens the item it
            // currently shows.
            holder.itemView?.setOnClickListener {
                // With a non-null item, the list holds just that item, so the index passed on is
                // 0.
                val items = listOfNotNull(item)
                val context = holder.itemView.context
                if (Session.isStudent()) {
                    ActivityUtil.startActivity(context, TimelineDetailActivity.createIntent(items, items.indexOf(item), Edmodo.getStringById(R.string.due_section_header)))
                } else {
                    ActivityUtil.startActivity(context, TimelineItemDetailActivity.createIntent(item))
                }
            }
        }
    }

}
