package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.androidlibrary.databinding.EnterpriseGroupPendingMemberItemBinding
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.User
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

/**
 * Join requests of an enterprise group, each with approve and decline buttons. While a request
 * for a row is being sent the row is covered and its buttons do nothing.
 */
class EnterpriseGroupPendingMemberAdapter(
        private val callback: OnItemClickCallback?
) : BaseRecyclerAdapter<GroupMembership>() {

    interface OnItemClickCallback {
        fun onMemberApproveClick(membership: GroupMembership?)
        fun onMemberDeclineClick(membership: GroupMembership?)
    }

    private enum class SendingState { APPROVE, DECLINE }

    /**
     * Keyed by membership id, so the state survives list reloads of the same member.
     */
    private val sendingStates = mutableMapOf<Long, SendingState>()

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PendingMemberViewHolder(EnterpriseGroupPendingMemberItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { (holder as PendingMemberViewHolder).setMember(it) }
    }

    /**
     * Marks the member's approve or decline request as being sent, or (both false) as idle again.
     */
    fun updateMember(membership: GroupMembership, isApproveSending: Boolean = false, isDeclineSending: Boolean = false) {
        setSendingState(membership, isApproveSending, isDeclineSending)
        val index = list.indexOfFirst { it?.id == membership.id }
        if (index >= 0) {
            notifyItemChanged(getBodyPosition(index))
        }
    }

    fun updateAllPendingMember(members: List<GroupMembership>, isApproveSending: Boolean = false, isDeclineSending: Boolean = false) {
        members.forEach { setSendingState(it, isApproveSending, isDeclineSending) }
        notifyDataSetChanged()
    }

    /**
     * The listed members whose requests are not being sent yet.
     */
    fun allPendingMember(): List<GroupMembership> =
            list.filterNotNull().filter { sendingStates[it.id] == null }

    fun removeMember(membership: GroupMembership) {
        sendingStates.remove(membership.id)
        remove(object : IEdmRecyclerAdapter.DataFilter<GroupMembership> {
            override fun check(item: GroupMembership?): Boolean = item?.id == membership.id
        })
    }

    private fun setSendingState(membership: GroupMembership, isApproveSending: Boolean, isDeclineSending: Boolean) {
        when {
            isApproveSending -> sendingStates[membership.id] = SendingState.APPROVE
            isDeclineSending -> sendingStates[membership.id] = SendingState.DECLINE
            else -> sendingStates.remove(membership.id)
        }
    }

    private inner class PendingMemberViewHolder(private val binding: EnterpriseGroupPendingMemberItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun setMember(membership: GroupMembership) {
            val context = itemView.context
            val sendingState = sendingStates[membership.id]

            ImageUtil.loadUserAvatarImage(context, membership.user?.avatars?.large, binding.ivAvatar, true)
            binding.tvUserName.text = membership.userName
            // Any userType other than 1, 2 or 3 shows the unknown role.
            binding.tvUserDesc.text = context.getString(when (membership.user?.userType) {
                User.TYPE_TEACHER -> R.string.teacher
                User.TYPE_STUDENT -> R.string.student
                User.TYPE_PARENT -> R.string.parent
                else -> R.string.unknown
            })

            binding.vForeground.isVisible = sendingState != null
            binding.btnApprove.isActivated = sendingState == SendingState.APPROVE
            binding.btnDecline.isActivated = sendingState == SendingState.DECLINE
            binding.btnApprove.setOnClickListener(2000L) {
                if (sendingStates[membership.id] == null) {
                    callback?.onMemberApproveClick(membership)
                }
            }
            binding.btnDecline.setOnClickListener(2000L) {
                if (sendingStates[membership.id] == null) {
                    callback?.onMemberDeclineClick(membership)
                }
            }
        }
    }
}
