/*
 * Extends MessageRepliesAdapter so that a comment on an announcement and its replies use
 * announcement-specific view holders. Type 2002 is the comment header and type 2004 is a reply.
 * Every other type goes to the superclass. The constructor's canReply flag decides, for every row
 * this class binds, whether the comment button is shown.
 */
package com.edmodo.app.page.stream.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementCommentHeaderViewHolder
import com.edmodo.app.page.stream.list.views.AnnouncementReplyViewHolder
import com.edmodo.app.util.ViewUtil

/**
 * The comment and listener go to MessageRepliesAdapter. canReply is kept here for binding.
 */
class AnnouncementRepliesAdapter(comment: Reply?, private val canReply: Boolean, repliesAdapterListener: BaseRepliesAdapter.RepliesAdapterListener) : MessageRepliesAdapter(comment, repliesAdapterListener) {
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        holder = when (viewType) {
            // The header is built with the adapter passed in twice as its listeners, in the same
            // way as reply rows.
            2002 -> {
                val commentHeaderView = ViewUtil.inflateView(AnnouncementCommentHeaderViewHolder.LAYOUT_ID, parent)
                AnnouncementCommentHeaderViewHolder(commentHeaderView, this, this)
            }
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
            2002 -> {
                // The header binds mComment, the comment held by the superclass, but only when the
                // holder is an AnnouncementReplyViewHolder. It uses the three-argument setReply,
                // unlike reply rows.
                if (holder is AnnouncementReplyViewHolder) {
                    holder.announcementCommentButtonShow = canReply
                }
                if (holder is AnnouncementReplyViewHolder) {
                    holder.setReply(mComment, isLastItem(position), canCurrentUserEdit(mComment))
                }
            }
            2004 -> {
                val reply = getItem(position)

                if (holder is AnnouncementReplyViewHolder) {
                    holder.announcementCommentButtonShow = canReply
                }
                if (holder is AnnouncementReplyViewHolder) {
                    // Reply rows pass false as the fourth setReply argument, the same as
                    // AnnouncementDetailAdapter.
                    holder.setReply(reply, isLastItem(position), canCurrentUserEdit(reply), false)
                }
            }
            else -> super.onBindItemViewHolder(holder, position)
        }

    }
}
