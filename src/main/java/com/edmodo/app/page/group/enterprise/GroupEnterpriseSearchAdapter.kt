/*
 * Shows enterprise group search results as a list and sends item clicks to an optional listener.
 * Each position's item decides the row type: a non-null item gets a search row, and a null one
 * gets an unknown-type placeholder. onCreateItemViewHolder builds the matching holder, and
 * onBindItemViewHolder fills only search rows.
 */
package com.edmodo.app.page.group.enterprise

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.groups.InstitutionGroupSimple
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.inflate

/**
 * Group enterprise search adapter.
 */
class GroupEnterpriseSearchAdapter(val listener: GroupEnterpriseSearchItemClickListener?)
    : BaseRecyclerAdapter<InstitutionGroupSimple>() {

    /**
     * The listener is given to each search view holder when it is created.
     */
    interface GroupEnterpriseSearchItemClickListener {

        /**
         * Executed when enterprise group search item click.
         *
         * @param groupSimple The InstitutionGroupSimple of the search item.
         */
        fun onItemClick(groupSimple: InstitutionGroupSimple?)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NORMAL) {
            // The listener may be null; it is handed to the holder unchanged.
            return GroupEnterpriseSearchViewHolder(
                parent.inflate(GroupEnterpriseSearchViewHolder.LAYOUT_ID), listener)
        }
        // Any view type other than TYPE_NORMAL gets a placeholder row.
        return UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        when (holder) {
            is GroupEnterpriseSearchViewHolder -> {
                // The adapter position is turned into a body index with getBodyIndex before the
                // item is looked up.
                holder.setItem(getItem(getBodyIndex(pos)))
            }
            else -> {
                //do nothing here.
            }
        }
    }

    override fun getBodyItemViewType(pos: Int): Int {
        // A null item is marked TYPE_UNKNOWN, so it gets a placeholder row and is never bound.
        return if (getItem(pos) != null) TYPE_NORMAL else TYPE_UNKNOWN
    }
}
