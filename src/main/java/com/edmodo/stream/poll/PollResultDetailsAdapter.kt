/*
 * Adapts a list of PollUserResult voters into rows, handing each row the listener so its message
 * action reaches the owner.
 */
package com.edmodo.stream.poll

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.androidlibrary.handler.unknown.UnknownTypeViewHolder
import com.edmodo.androidlibrary.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class PollResultDetailsAdapter(val listener: OnPollResultDetailsListener?):
        BaseRecyclerAdapter<PollUserResult>() {

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            // Only view type 2001 gets a details row; any other type falls back to an
            // UnknownTypeViewHolder, which onBindItemViewHolder leaves unbound.
            2001 -> {
                PollResultDetailsViewHolder(ViewUtil.inflateView(PollResultDetailsViewHolder.LAYOUT_ID, parent))
            }
            else -> UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The adapter position is mapped through getBodyIndex before the item is looked up in the
        // list.
        when(holder) {
            is PollResultDetailsViewHolder -> holder.setItem(getItem(getBodyIndex(position)), listener)
            else -> { }
        }
    }

    interface OnPollResultDetailsListener {
        fun onMessageClick(userResult: PollUserResult?)
    }
}
