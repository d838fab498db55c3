/*
 * Header row above the pending member list, with an Invite Members text and a Pending Requests
 * text. Taps on either text go to an optional listener that is fixed when the holder is built.
 * showPendingRequestCount hides the requests text when there are no requests, and otherwise sets
 * its plural text from the count.
 */
package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.util.ViewUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.group_pending_member_header_item.*

class GroupPendingMemberHeaderViewHolder @JvmOverloads constructor(
        parent: ViewGroup,
        private val listener : GroupPendingMemberHeaderListener? = null,
        override val containerView: View = ViewUtil.inflateView(LAYOUT_ID, parent)
): RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Click handlers are set once here, not on each update. With a null listener, taps do nothing.
    init {
        tvInviteMembers.setOnClickListener {
            listener?.onInviteMembersClick()
        }

        tvPendingRequest.setOnClickListener {
            listener?.onPendingRequestsClick()
        }
    }

    fun showPendingRequestCount(pendingMemberCount: Int) {

        // A count of 0 hides the text, and any count above 0 shows it. The plural text is set in
        // both cases.
        tvPendingRequest.isVisible = pendingMemberCount > 0
        tvPendingRequest.text = Edmodo.getQuantityString(
                R.plurals.x_pending_requests,
                pendingMemberCount)

        // Uniform auto-sizing is applied after the text changes.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvPendingRequest, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    /**
     * Listener that is notified when a group pending member header's view is clicked
     */
    interface GroupPendingMemberHeaderListener {
        /**
         * Called when "Invite Members" is tapped.
         */
        fun onInviteMembersClick()
        /**
         * Called when "Pending Requests" is tapped.
         */
        fun onPendingRequestsClick()
    }


    companion object {
        @LayoutRes
        private val LAYOUT_ID = R.layout.group_pending_member_header_item
    }

}
