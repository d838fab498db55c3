package com.edmodo.app.page.group.enterprise

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.get.GetRecipientsRequest
import com.edmodo.app.page.chat.ComposeChatRoomActivity
import com.edmodo.app.page.group.GroupMemberDetailActivity
import com.edmodo.app.page.group.permission.GroupUserPermissionManager
import com.edmodo.app.page.group.role.Role
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.page.profile.ProfileActivity
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.library.core.LogUtil

/**
 * Paged member list of an enterprise group ("group" and "group_membership" arguments). A tap on a
 * member opens the member detail or profile as the viewer's role allows; the detail's changes come
 * back through [updateMembership] and [deleteMembership].
 */
abstract class BaseEnterpriseGroupMemberFragment<InitData : Parcelable> :
        BasePagedFragment<InitData, GroupMembership, EnterpriseGroupMemberAdapter>(),
        EnterpriseGroupMemberAdapter.OnItemClickCallback {

    /**
     * Implemented by the host activity to switch between the member page and the admin page.
     */
    interface Callback {
        fun onGoToAdminPage()
        fun onGoToMemberPage()
    }

    protected var callback: Callback? = null
        private set

    protected var group: Group? = null
        private set

    protected var groupMembership: GroupMembership? = null
        private set

    /**
     * The viewer's role in the group, parsed from the viewer's membership.
     */
    private var currentUserRole: Role? = null

    /**
     * Text to filter the members by; null lists all of them.
     */
    var query: String? = null

    protected val perPageSize = 20

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? Callback
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            groupMembership = it.getParcelable("group_membership")
            group = it.getParcelable("group")
        }
        currentUserRole = GroupUserPermissionManager.parseRole(groupMembership?.userTypeString, groupMembership?.typeString)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("group_membership", groupMembership)
        outState.putParcelable("group", group)
        super.onSaveInstanceState(outState)
    }

    override fun createAdapter(): EnterpriseGroupMemberAdapter = EnterpriseGroupMemberAdapter(this, currentUserRole)

    /**
     * The detail page takes priority; the profile page opens only with the permission and when the
     * membership carries a user.
     */
    override fun onMemberClick(membership: GroupMembership) {
        val memberRole = GroupUserPermissionManager.parseRole(membership.userTypeString, membership.typeString)
        val user = membership.user
        when {
            GroupUserPermissionManager.shouldShowGroupMemberDetail(currentUserRole, memberRole) ->
                ActivityUtil.startActivityForResult(this,
                        GroupMemberDetailActivity.createIntent(membership, currentUserRole), 509)
            GroupUserPermissionManager.checkPermission(currentUserRole, 1L) && user != null ->
                ActivityUtil.startActivity(context, ProfileActivity.createIntent(user.id))
        }
    }

    /**
     * Looks the member up as a chat recipient and opens the compose screen with it.
     */
    override fun onMessageClick(membership: GroupMembership) {
        val user = membership.user ?: return
        GetRecipientsRequest(user.id, "chat_member", object : NetworkCallback<List<BaseRecipient>>() {
            override fun onSuccess(chatMembers: List<BaseRecipient>?) {
                ActivityUtil.startActivity(context, ComposeChatRoomActivity.createIntent(chatMembers))
            }

            override fun onError(error: NetworkError) {
                LogUtil.e(error) { "Unable to create chat_room" }
                ToastUtil.showLong(R.string.could_not_message_group_member)
            }
        }).addToQueue(this)
    }

    /**
     * Request 509 is shared by the member detail and the pending members page: 510 is an updated
     * member, 511 a removed one, 515 a change to many members.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 509) {
            val membership = data?.getParcelableExtra<GroupMembership>("group_membership")
            when (resultCode) {
                510 -> membership?.let { updateMembership(it) }
                511 -> membership?.let { deleteMembership(it) }
                515 -> refreshData()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    protected abstract fun updateMembership(membership: GroupMembership)

    protected abstract fun deleteMembership(membership: GroupMembership)
}
