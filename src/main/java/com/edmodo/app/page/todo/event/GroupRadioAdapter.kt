/*
 * Adapts a list of OptionItem to GroupRadioViewHolder rows: every holder it creates shares the one
 * click listener, and binding hands a matching holder its position and item.
 */
package com.edmodo.app.page.todo.event

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class GroupRadioAdapter(
    private var listener: GroupRadioViewHolder.OnItemClickViewHolderListener
) : BaseRecyclerAdapter<OptionItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupRadioViewHolder(parent, listener)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupRadioViewHolder) {
            holder.setItem(position, getItem(position))
        }
    }

}
