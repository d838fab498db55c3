/*
 * Backs the nested checklist list. Every row is an EnterpriseGroupChecklistItemViewHolder built
 * with the shared callback. Binding fetches the item at the position and hands it over only when
 * the holder is of that type, so other holder types are left unbound.
 */
package com.edmodo.app.page.group.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.page.group.data.EnterpriseChecklistItem
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class EnterpriseGroupChecklistItemAdapter(
    val callback: EnterpriseGroupChecklistViewHolder.EnterpriseChecklistCallback?
) : BaseRecyclerAdapter<EnterpriseChecklistItem>() {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EnterpriseGroupChecklistItemViewHolder.create(parent, callback)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is EnterpriseGroupChecklistItemViewHolder) {
            holder.bind(item)
        }
    }
}
