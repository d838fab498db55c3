/*
 * Shows a row of member avatar icons, using a separate view type for the first body item. The
 * first icon can carry a More overlay and a tint, chosen by the showMore flag that setList stores
 * on the adapter. onCreateItemViewHolder picks one of four layouts from the view type and the
 * isSmallIcon option. Each holder keeps the membership it last bound, so a tap passes the current
 * membership to the shared callback.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.common.view.UnknownTypeViewHolder
import com.edmodo.app.util.ExceptionLogUtil
import com.edmodo.app.util.ViewUtil
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.getColorStateList
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.BaseViewHolder
import com.edmodo.library.ui.util.ImageUtil

/**
 *
 * The adapter used to show group avatar icons
 *
 */
class GroupMemberIconAdapter(
    val callback: OnItemClickCallback?,
    private val isSmallIcon: Boolean = false
) :
    BaseRecyclerAdapter<GroupMembership>() {

    /**
     * Read on every bind, so a change only shows on holders that are bound after it is set.
     */
    private var showMore = false

    /**
     * Replace current data source with list of [memberships].
     * Also set [showMore] to show <More> option
     */
    fun setList(memberships: List<GroupMembership>?, showMore: Boolean) {
        // Stored before the list is replaced, so binds made after the replacement read the new
        // value.
        this.showMore = showMore
        setList(memberships)
    }

    private fun isFirstBody(position: Int): Boolean {
        // Non-body positions are excluded first, so only the position mapped from body index 0
        // counts as first.
        return isBodyItem(position) && position == getBodyPosition(0)
    }

    override fun getBodyItemViewType(position: Int): Int {
        // Only one position gets TYPE_FIRST, and every other body position falls back to the type
        // from the base adapter.
        if (isFirstBody(position)) {
            return TYPE_FIRST
        }
        return super.getBodyItemViewType(position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            // Both known types build the same holder class and differ only in the first flag
            // passed to create.
            TYPE_NORMAL -> GroupMemberIconViewHolder.create(parent, false, isSmallIcon, callback)
            TYPE_FIRST -> GroupMemberIconViewHolder.create(parent, true, isSmallIcon, callback)
            else -> {
                // An unexpected type is logged instead of thrown, and a placeholder holder is
                // returned so the list can still be drawn.
                ExceptionLogUtil.log(
                    IllegalArgumentException(
                        "${GroupMemberIconAdapter::class.java.name} Invalid type: $type"
                    )
                )
                UnknownTypeViewHolder(ViewUtil.inflateView(UnknownTypeViewHolder.LAYOUT_ID, parent))
            }
        }
    }

    override fun onBindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder holders fail this check, so binding skips them.
        if (viewHolder is GroupMemberIconViewHolder) {
            val membership = getItem(position)
            viewHolder.bind(membership, showMore)
        }
    }

    /**
     * The view holder used for the group member icon view
     */
    class GroupMemberIconViewHolder(
        itemView: View,
        val first: Boolean,
        val callback: OnItemClickCallback?
    ) : BaseViewHolder(itemView) {

        /**
         * Null until the first bind. The click listener reads it when the tap happens, so a
         * recycled holder reports its latest membership.
         */
        var membership: GroupMembership? = null

        init {
            itemView.setOnClickListener(2000L) {
                callback?.onUserClick(membership)
            }
        }

        /**
         *  Bind with [membership]. Display <More> option if [showMore] is true.
         */
        fun bind(membership: GroupMembership?, showMore: Boolean) {
            this.membership = membership
            // Render image
            ImageUtil.loadUserAvatarImage(
                itemView.context,
                membership?.user?.avatars?.large,
                containerView.findViewById(R.id.ivAvatar),
                ImageUtil.CircleRadius.MIDDLE
            )
            // Only first holders change the More icon and the avatar tint. Other holders never
            // show the More option.
            if (first) {
                // Render first icon
                containerView.findViewById<ImageView>(R.id.ivMore)?.isVisible = showMore
                // The tint selector follows showMore. true uses tint_gray_transparent_selector,
                // and false uses tint_transparent_gray_transparent_selector.
                if (showMore) {
                    containerView.findViewById<ImageView>(R.id.ivAvatar)?.imageTintList =
                        getColorStateList(R.color.tint_gray_transparent_selector)
                } else {
                    containerView.findViewById<ImageView>(R.id.ivAvatar)?.imageTintList =
                        getColorStateList(R.color.tint_transparent_gray_transparent_selector)
                }
            }
        }

        companion object {
            /**
             * Create group member item view holder, with the small icon layouts if [isSmallIcon]
             */
            fun create(
                parent: ViewGroup,
                first: Boolean,
                isSmallIcon: Boolean,
                callback: OnItemClickCallback?
            ): GroupMemberIconViewHolder {
                // The first flag is checked before isSmallIcon. For example, first=true with
                // isSmallIcon=true gives the small first layout, and first=false with
                // isSmallIcon=false gives the plain item layout.
                val itemView = when {
                    first && isSmallIcon -> parent.inflate(R.layout.group_member_small_icon_first_item)
                    first -> parent.inflate(R.layout.group_member_icon_first_item)
                    isSmallIcon -> parent.inflate(R.layout.group_member_small_icon_item)
                    else -> parent.inflate(R.layout.group_member_icon_item)
                }
                return GroupMemberIconViewHolder(itemView, first, callback)
            }

        }
    }

    /**
     * The call back of item
     */
    interface OnItemClickCallback {
        /**
         * Call back after user click.
         */
        fun onUserClick(membership: GroupMembership?)
    }

    companion object {
        private const val TYPE_FIRST = 2002
    }
}
