package com.edmodo.app.page.group.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.databinding.EnterpriseGroupMemberItemBinding
import com.edmodo.app.model.Session
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.widget.adapter.BaseRecyclerAdapter
import com.edmodo.library.core.kotlin.setOnClickListener
import com.edmodo.library.ui.base.IEdmRecyclerAdapter
import com.edmodo.library.ui.util.ImageUtil

/**
 * Member rows of an enterprise group: avatar, name, the member's role as the viewer sees it and a
 * message button where the viewer may message that member.
 */
class EnterpriseGroupMemberAdapter(
        private val callback: OnItemClickCallback?,
        private val viewerRole: Role?
) : BaseRecyclerAdapter<GroupMembership>() {

    interface OnItemClickCallback {
        fun onMemberClick(membership: GroupMembership)
        fun onMessageClick(membership: GroupMembership)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            MemberViewHolder(EnterpriseGroupMemberItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false))

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.let { (holder as MemberViewHolder).setMember(it) }
    }

    /**
     * Replaces the row with the same membership id; nothing happens when it isn't listed.
     */
    fun updateMember(membership: GroupMembership) {
        val index = indexOfMember(membership)
        if (index >= 0) {
            update(index, membership)
        }
    }

    /**
     * Replaces the row with the same membership id, or adds the membership at the end.
     */
    fun updateOrAddMember(membership: GroupMembership) {
        val index = indexOfMember(membership)
        if (index >= 0) {
            update(index, membership)
        } else {
            add(membership)
        }
    }

    fun removeMember(membership: GroupMembership?) {
        membership ?: return
        remove(object : IEdmRecyclerAdapter.DataFilter<GroupMembership> {
            override fun check(item: GroupMembership?): Boolean = item?.id == membership.id
        })
    }

    private fun indexOfMember(membership: GroupMembership): Int =
            list.indexOfFirst { it?.id == membership.id }

    private inner class MemberViewHolder(private val binding: EnterpriseGroupMemberItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun setMember(membership: GroupMembership) {
            val context = itemView.context
            val memberRole = GroupUserPermissionManager.parseRole(membership.userTypeString, membership.typeString)

            ImageUtil.loadUserAvatarImage(context, membership.user?.avatars?.large, binding.ivAvatar, true)
            binding.tvUserName.text = membership.userName
            binding.tvUserDesc.text = GroupUserPermissionManager.getEnterpriseMemberNameInList(viewerRole, memberRole)

            // No message button on the viewer's own row or where the roles don't allow it.
            binding.btnMessage.isVisible = membership.userId != Session.getCurrentUserId()
                    && GroupUserPermissionManager.shouldShowMessage(viewerRole, memberRole)
            binding.btnMessage.setOnClickListener(2000L) {
                callback?.onMessageClick(membership)
            }
            itemView.setOnClickListener(View.OnClickListener {
                callback?.onMemberClick(membership)
            })
        }
    }
}
