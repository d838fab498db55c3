/*
 * Adapter for an assignment's reply list that places a date divider header before each group of
 * replies. The section layout is recomputed from the flat reply list by a
 * ReplyGroupPositionHelper. getRealItem then maps each adapter position back to a list index by
 * subtracting the header rows ahead of it, and a header row borrows a reply from its group to get
 * its date. Reply rows go to AssignmentReplyViewHolder, with this adapter as both of its
 * listeners. Avatar, options-menu and media-selection events are forwarded to the Callback, while
 * the other reply and media events are ignored.
 */
package com.edmodo.app.page.todo.assignment.comments

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.app.model.datastructure.LocalFile
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.model.datastructure.stream.Reply
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.page.stream.detail.views.MediaItemViewHolder
import com.edmodo.app.page.stream.detail.views.ReplyViewHolder
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.ui.uitableview.section.EdmSection

/**
 * View type for date divider rows. It must stay distinct from TYPE_NORMAL and TYPE_UNKNOWN so that
 * onCreateItemViewHolder picks the right holder.
 */
private const val TYPE_DIVIDER_DATE = 2002

class AssignmentCommentsAdapter(
    private val callback: Callback?
) : BaseRecyclerAdapter<Reply>(), MediaItemViewHolder.MediaItemViewHolderListener,
    ReplyViewHolder.ReplyViewHolderListener {

    /**
     * Built on the first section calculation and reused for every later regrouping of the reply
     * list.
     */
    private val replyGroupPositionHelper by lazy {
        ReplyGroupPositionHelper(1, 1)
    }

    /**
     * Counted through the last computed section data rather than list.size.
     */
    val repliesCount: Int
        get() = super.countSectionChildrenCount()

    override fun calculateSectionData(): MutableList<EdmSection> {
        return replyGroupPositionHelper.groupBy(list).toMutableList()
    }

    override fun getRealItem(position: Int): Any? {
        // Positions outside the body go to the base class, and getOrNull turns an index outside
        // the list into null rather than an exception.
        return if (isBodyItem(position)) {
            val sectionPosition = getSectionPositionFromPosition(position)
            val sectionHeaderPosition = getSectionHeaderPosition(sectionPosition)

            // A header and the first reply of its section resolve to the same list entry. For
            // example, with sections [header, r0, r1] and [header, r2] starting at position 0 and
            // body index equal to position, the header at 3 gives list[3 - 1] = r2 and position 4
            // gives list[4 - 1 - 1] = r2.
            return if (sectionHeaderPosition == position) {
                list.getOrNull(sectionHeaderPosition - sectionPosition)
            } else {
                list.getOrNull(getBodyIndex(position) - sectionPosition - 1)
            }
        } else {
            super.getRealItem(position)
        }
    }

    override fun getBodyItemViewType(position: Int): Int {
        // 10001: section body (reply), 10000: section header (date divider)
        return when (getSectionItemType(position)) {
            EDM_SECTION_TYPE_ITEM -> {
                TYPE_NORMAL
            }

            EDM_SECTION_TYPE_HEADER -> {
                TYPE_DIVIDER_DATE
            }

            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the two known ones gets an UnknownTypeViewHolder, so a bad section
        // type shows a placeholder instead of crashing.
        return when (viewType) {
            TYPE_NORMAL -> AssignmentReplyViewHolder(parent, this, this)
            TYPE_DIVIDER_DATE -> AssignmentReplyDividerDateViewHolder(parent)
            else -> UnknownTypeViewHolder(parent)
        }
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val viewType = getItemViewType(position)
        val item = getRealItem(position)

        when (viewType) {
            TYPE_NORMAL -> {
                val viewHolder = holder as? AssignmentReplyViewHolder
                // The third argument compares the reply creator's id with the current session
                // user's id. When the reply is missing, its side of the comparison is null.
                viewHolder?.setReply(
                    item as? Reply, false,
                    (item as? Reply)?.creator?.id == Session.getCurrentUserId(), true
                )
            }

            TYPE_DIVIDER_DATE -> {
                val viewHolder = holder as? AssignmentReplyDividerDateViewHolder
                // The divider shows the creation date of the reply that getRealItem maps this
                // header to. A missing reply gives a null date, which the holder collapses.
                viewHolder?.setDividerDate((item as? Reply)?.creationDate)
            }
        }
    }

    override fun onViewSubRepliesTextClick(reply: Reply?) {
        //no-op
    }

    override fun onReplyIconClick(reply: Reply?) {
        //no-op
    }

    override fun onAvatarClick(user: User?) {
        callback?.onAvatarClick(user)
    }

    override fun onReplyOptionsMenuClick(reply: Reply?) {
        callback?.onReplyOptionsMenuClick(reply)
    }

    override fun isMediaItemUploading(localFile: LocalFile?): Boolean {
        return false
    }

    override fun onMediaItemRemoved(file: File?) {
        //no-op
    }

    override fun onMediaItemRemoved(localFile: LocalFile?) {
        //no-op
    }

    override fun onInterceptMediaItemSelected(position: Int, attachments: MutableList<Attachable>?): Boolean {
        // Returns false when the attachments are null, when there is no callback, or when the
        // callback keeps its default.
        return attachments?.let { callback?.onInterceptMediaItemSelected(position, it) } ?: false
    }

    override fun remove(item: Reply?) {
        // A null item is ignored. An item not found in the list still triggers a section refresh.
        // After a removal the sections must be recomputed, because every later position shifts.
        item?.also {
            val position = list.indexOf(item)

            if (position > -1) {
                list.removeAt(position)
            }

            notifySectionDataSetChanged()
        }
    }

    interface Callback {

        fun onReplyOptionsMenuClick(reply: Reply?)

        fun onAvatarClick(user: User?)

        /**
         * Optional to implement, and the default returns false.
         */
        fun onInterceptMediaItemSelected(position: Int, attachments: List<Attachable>): Boolean {
            return false
        }
    }
}
