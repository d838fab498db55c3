/*
 * Adapts a list of AgendaUserResult rows for a RecyclerView. It creates a details holder for the
 * normal item type and a placeholder holder for any other type, and passes the listener down so
 * each row's message button can call back.
 */
package com.edmodo.app.page.todo.agenda.insight

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.agenda.AgendaUserResult
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class AgendaUserResultDetailsAdapter(val listener: OnAgendaUserResultDetailsListener?)
    : BaseRecyclerAdapter<AgendaUserResult>() {

    interface OnAgendaUserResultDetailsListener {
        fun onMessageClick(userResult: AgendaUserResult?)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // body item view type
            TYPE_NORMAL -> {
                val view = ViewUtil.inflateView(AgendaUserResultDetailsViewHolder.LAYOUT_ID, parent)
                AgendaUserResultDetailsViewHolder(view)
            }

            else -> {
                // Any view type other than TYPE_NORMAL falls back to the generic unknown-type
                // holder, which onBindItemViewHolder leaves unbound.
                val view = ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent)
                UnknownTypeViewHolder(view)
            }
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AgendaUserResultDetailsViewHolder -> {
                // The adapter position is mapped through getBodyIndex before the lookup, so data
                // indexes are kept apart from adapter positions.
                holder.setItem(getItem(getBodyIndex(position)), listener)
            }
        }
    }
}
