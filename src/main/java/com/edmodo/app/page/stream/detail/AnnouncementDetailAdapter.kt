/*
 * Feeds a RecyclerView with one announcement row followed by its reply rows, building on
 * BaseRepliesAdapter's list handling. It adds its own view types for the announcement (2002) and
 * for replies (2004) and passes any other type to the base class. The announcement property drives
 * the main row, the reply-count display and whether reply actions are offered. Removing a reply
 * lowers the announcement's reply count and redraws the main row.
 */
package com.edmodo.app.page.stream.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.stream.Announcement
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementDetailViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementReplyViewHolder
import com.edmodo.app.util.ViewUtil

/**
 * announceCallback is passed only to the announcement view holder and may be null.
 */
class AnnouncementDetailAdapter(listener: BaseRepliesAdapter.RepliesAdapterListener, private val announceCallback: AnnouncementDetailViewHolder.AnnouncementCallback? = null) : BaseRepliesAdapter(listener) {
    var announcement: Announcement? = null
        set(announcement) {
            // Only a non-null value triggers a redraw of the main row. Assigning null stores it
            // but leaves the row showing the old content until another refresh.
            field = announcement
            if (announcement != null) {
                notifyItemChanged(mainItemPosition)
            }
        }

    override fun onRemoveSuccess(position: Int, reply: Reply) {
        super.onRemoveSuccess(position, reply)

        // With 3 replies the count becomes 2. When announcement is null, the safe call skips the
        // assignment, but the main row is still redrawn.
        announcement?.numReplies = (announcement?.numReplies ?: 0) - 1
        notifyItemChanged(mainItemPosition)
    }

    /**
     * All three conditions must hold. A parent session, a base-class refusal, or a null or
     * non-replyable announcement each hide the view-more row.
     */
    override fun shouldShowViewMoreItem(): Boolean {
        return !Session.isParent()
                && super.shouldShowViewMoreItem()
                && (announcement?.isCanReply ?: false)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        holder = when (viewType) {
            TYPE_ANNOUNCEMENT ->
                AnnouncementDetailViewHolder.create(parent, announceCallback, 65450);
            // Reply rows use the shared reply layout with an announcement-specific holder. The
            // adapter itself is passed twice as the holder's listeners.
            2004 -> {
                val view = ViewUtil.inflateView(ReplyViewHolder.LAYOUT_ID, parent)
                AnnouncementReplyViewHolder(view, replyType, this, this)
            }
            else -> super.onCreateItemViewHolder(parent, viewType)
        }

        return holder
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ANNOUNCEMENT ->
                if (holder is AnnouncementDetailViewHolder) {
                    holder.setAnnouncement(announcement)
                }
            2004 -> {
                val reply = getItem(position)

                if (holder is AnnouncementReplyViewHolder) {
                    // The comment button follows the announcement's reply permission and falls
                    // back to hidden when the announcement is null.
                    holder.announcementCommentButtonShow = announcement?.isCanReply ?: false
                }
                if (holder is AnnouncementReplyViewHolder) {
                    // The last argument is passed as false for every reply row in this adapter.
                    holder.setReply(reply, isLastItem(position), canCurrentUserEdit(reply), false)
                }
            }
            else -> super.onBindItemViewHolder(holder, position)
        }
    }

    override fun getMainItemType(): Int {
        return TYPE_ANNOUNCEMENT
    }

    override fun getReplyType(): Int {
        return 0
    }

    companion object {

        /**
         * This is the same numeric type that AnnouncementRepliesAdapter uses for its comment
         * header.
         */
        private val TYPE_ANNOUNCEMENT = 2002
    }
}
