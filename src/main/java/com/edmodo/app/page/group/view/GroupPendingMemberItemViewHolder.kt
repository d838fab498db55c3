package com.edmodo.app.page.group.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.library.core.kotlin.inflate
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.util.ImageUtil
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.group_pending_member_item.*

class GroupPendingMemberItemViewHolder(
        parent: ViewGroup,
        private val listener: GroupPendingMemberItemListener? = null,
        private val selectedListener: GroupPendingMemberItemSelectedListener,
        override val containerView: View = parent.inflate(R.layout.group_pending_member_item)
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Rebinds every view and click listener, because a recycled holder may still show another
    // member's state.
    fun setGroupPendingMember(pendingMember: GroupMembership, isSelected: Boolean) {
        val context = itemView.context
        // A member who is approved or declined counts as finished, and can no longer be selected
        // or acted on.
        val isAlreadyApprovedOrDeclined = pendingMember.approved || pendingMember.declined
        // Finished requests show only their status; open ones keep their actions
        tBtnStatus.isInvisible = !isAlreadyApprovedOrDeclined
        cbSelect.isInvisible = isAlreadyApprovedOrDeclined
        tvDecline.isInvisible = isAlreadyApprovedOrDeclined
        tvApprove.isInvisible = isAlreadyApprovedOrDeclined
        cbSelect.isChecked = isSelected
        // The status toggle is checked only for approved members that are not also declined.
        tBtnStatus.isChecked = (pendingMember.approved && !pendingMember.declined)
        // Any userType other than 1, 2 or 3, including null, shows the unknown role.
        tvRole.text = context.getString(when(pendingMember.user?.userType) {
            User.TYPE_TEACHER -> R.string.teacher
            User.TYPE_STUDENT -> R.string.student
            User.TYPE_PARENT -> R.string.parent
            else -> R.string.unknown
        })
        tvName.text = pendingMember.userName

        ImageUtil.loadUserAvatarImage(
                context,
                pendingMember.user?.avatars?.large,
                ivAvatar,
                true
        )

        // Row and checkbox taps both go to the selection listener, and only for open requests. The
        // listener is told the holder's position at tap time, not at bind time.
        itemView.setOnClickListener {
            if (!isAlreadyApprovedOrDeclined) {
                selectedListener.onSelectedStatusChanged(pendingMember, adapterPosition)
            }
        }

        cbSelect.setOnClickListener {
            if (!isAlreadyApprovedOrDeclined) {
                selectedListener.onSelectedStatusChanged(pendingMember, adapterPosition)
            }
        }

        // Decline and approve report the current adapter position, which can be stale after the
        // list changes.
        tvDecline.setOnClickListener(2000L) {
            listener?.onDeclineClick(pendingMember, adapterPosition)
        }

        tvApprove.setOnClickListener(2000L) {
            listener?.onAcceptClick(pendingMember, adapterPosition)
        }
    }

    /**
     * Listener that is notified when a pending member item's view is clicked
     */
    interface GroupPendingMemberItemListener {
        /**
         * Called when "Approve" is tapped
         *
         * @param pendingMember the group member
         * @param position the position of the holder
         */
        fun onAcceptClick(pendingMember: GroupMembership, position: Int)

        /**
         * Called when "Decline" is tapped
         *
         * @param pendingMember the group member
         * @param position the position of the holder
         */
        fun onDeclineClick(pendingMember: GroupMembership, position: Int)

        /**
         * Called when the count of selected members changes
         *
         * @param selectedCount total count of selected members
         */
        fun onSelectedCountChanged(selectedCount: Int)
    }

    /**
     * Listener that is notified when the selected status of a pending member item changes
     */
    interface GroupPendingMemberItemSelectedListener {
        /**
         * Called when the pending member is tapped to toggle its selection
         *
         * @param pendingMember the group member
         * @param position the position of the holder
         */
        fun onSelectedStatusChanged(pendingMember: GroupMembership, position: Int)
    }


}
