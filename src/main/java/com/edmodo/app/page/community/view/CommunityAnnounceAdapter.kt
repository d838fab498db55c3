/*
 * Shows Announcement items in a RecyclerView, each bound to an AnnouncementDetailViewHolder that
 * reports to the optional callback; update swaps in a newer copy of one entry, matched by id.
 */
package com.edmodo.app.page.community.view

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter

class CommunityAnnounceAdapter(
        adapterListener: BaseRecyclerAdapter.BaseRecyclerAdapterListener?,
        private val announcementCallback: AnnouncementDetailViewHolder.AnnouncementCallback?
) : BaseRecyclerAdapter<Announcement>(adapterListener) {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AnnouncementDetailViewHolder.create(parent, announcementCallback, 65469)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // Binding is skipped when the position has no item or the holder is of another type, so
        // the cast below cannot fail.
        getItem(position)?.takeIf { holder is AnnouncementDetailViewHolder }?.run {
            (holder as AnnouncementDetailViewHolder).setAnnouncement(this)
        }
    }

    fun update(announcement: Announcement?) {
        announcement ?: return
        // Only the first entry with the same id is replaced; an unknown id or a null argument
        // leaves the list unchanged.
        val targetPosition = list.indexOfFirst { it is Announcement && it.id == announcement.id }
        if (targetPosition >= 0) {
            update(targetPosition, announcement)
        }
    }
}
