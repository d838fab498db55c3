/*
 * A RecyclerView header row with two tappable labels, one to invite members and one to open
 * pending requests. Taps go to the optional listener and are ignored when there is none. The view
 * is inflated from a fixed layout unless a containerView is passed in. showPendingRequestCount
 * sets the pending label's visibility, text and auto-sizing.
 */
package com.edmodo.groups

import android.view.View
import android.view.ViewGroup

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.edmodo.androidlibrary.BaseEdmodoContext
import com.edmodo.androidlibrary.util.ViewUtil
import com.seltadex.edmodo.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.group_pending_member_header_item.*

class GroupPendingMemberHeaderViewHolder @JvmOverloads constructor(parent: ViewGroup, private val listener: GroupPendingMemberHeaderListener? = null, override val containerView: View = ViewUtil.inflateView(LAYOUT_ID, parent)) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    interface GroupPendingMemberHeaderListener {
        fun onInviteMembersClick()
        fun onPendingRequestsClick()
    }

    init {
        tvInviteMembers.setOnClickListener { listener?.onInviteMembersClick() }
        tvPendingRequest.setOnClickListener { listener?.onPendingRequestsClick() }
    }

    fun showPendingRequestCount(pendingMemberCount: Int) {
        // A count of zero or less hides the label, but its text is still set from that count.
        tvPendingRequest.visibility = if (pendingMemberCount > 0) View.VISIBLE else View.GONE
        tvPendingRequest.text = BaseEdmodoContext.getQuantityString(com.edmodo.androidlibrary.R.plurals.x_pending_requests, pendingMemberCount)
        // Uniform auto-size is applied again on each call, so the text shrinks to fit the label.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvPendingRequest, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    companion object {
        private val LAYOUT_ID = R.layout.group_pending_member_header_item
    }
}
