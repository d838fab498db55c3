/*
 * Shows EventOptionItem rows in WeekDaySelectViewHolder holders, each given the click listener
 * passed to the constructor.
 */
package com.edmodo.app.page.todo.event

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.planner.EventOptionItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class WeekDaySelectAdapter(private var listener: WeekDaySelectViewHolder.OnItemClickViewHolderListener?) : BaseRecyclerAdapter<EventOptionItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =  WeekDaySelectViewHolder(parent, listener)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Holders of any other type are left unbound; matching ones get the position and its item.
        if (holder is WeekDaySelectViewHolder){
            holder.setItem(position, getItem(position))
        }
    }
}
