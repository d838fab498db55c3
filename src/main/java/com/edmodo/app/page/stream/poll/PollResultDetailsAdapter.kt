/*
 * Adapter for per-voter poll result rows, built on BaseRecyclerAdapter. TYPE_NORMAL rows get a
 * PollResultDetailsViewHolder, and any other view type gets an UnknownTypeViewHolder placeholder.
 * Binding passes the adapter's listener so a row's message action reaches the owner.
 */
package com.edmodo.app.page.stream.poll

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PollResultDetailsAdapter(
        val listener: OnPollResultDetailsListener?
) : BaseRecyclerAdapter<PollUserResult>() {

    interface OnPollResultDetailsListener {
        fun onMessageClick(userResult: PollUserResult?)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View type of a poll result detail row.
            TYPE_NORMAL -> {
                val itemView = ViewUtil.inflateView(PollResultDetailsViewHolder.LAYOUT_ID, parent)
                PollResultDetailsViewHolder(itemView)
            }
            else -> {
                val unknownItemView =
                        ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                UnknownTypeViewHolder(unknownItemView)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only detail rows are bound. Placeholder rows are left as inflated.
        if (holder is PollResultDetailsViewHolder) {
            // getBodyIndex turns the adapter position into an index into the item list before the
            // lookup.
            val item = getItem(getBodyIndex(position))
            holder.setItem(item, listener)
        }
    }
}
