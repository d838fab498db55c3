/*
 * Shows a paged list of a community's public groups as memberships and lets the user open,
 * unarchive or join them. Values passed to newInstance are read back in onCreate and written out
 * in onSaveInstanceState under the same keys. Each page request fetches the community's groups. On
 * page one it also fetches the user's active memberships, so the adapter can mark joined groups.
 * Adapter callbacks start UI coroutines that run API calls on IO, then update the adapter or
 * reload the list.
 */
package com.edmodo.app.page.community.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.edmodo.androidlibrary.R
import com.edmodo.app.base.BasePagedFragment
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Community
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.page.common.AlertDialogFactory
import com.edmodo.app.page.group.dispatchGroupClassDetailIntent
import com.edmodo.app.page.group.obtainMainType
import com.edmodo.app.page.group.view.GroupsListAdapter
import com.edmodo.app.util.ActivityUtil
import com.edmodo.app.util.ToastUtil
import com.edmodo.app.widget.adapter.itemdecoration.EdmodoDividerItemDecoration
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.asyncIO
import com.edmodo.library.core.kotlin.launchUI
import com.edmodo.library.core.kotlin.withIO

class CommunityGroupsFragment :
    BasePagedFragment<Parcelable, GroupMembership, GroupsListAdapter>(),
    GroupsListAdapter.GroupsListAdapterListener {
    /**
     * Restored in onCreate and used by getPageResult to build the publisher path for the groups
     * request.
     */
    private var community: Community? = null
    private var showJoinedGroup = false

    companion object {
        @JvmStatic
        fun newInstance(community: Community?, showJoinedGroup: Boolean) =
            CommunityGroupsFragment().applyArguments {
                putParcelable("community", community)
                putBoolean("list_show_joined_group_btn", showJoinedGroup)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            community = it.getParcelable("community")
            showJoinedGroup = it.getBoolean("list_show_joined_group_btn")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("community", community)
        outState.putBoolean("list_show_joined_group_btn", showJoinedGroup)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId() = R.layout.list_fragment_with_viewstates

    override fun getNoDataString(): String = getString(R.string.no_groups)

    override fun createAdapter(): GroupsListAdapter = GroupsListAdapter(
        0, this
    )

    override fun getItemDecoration(): RecyclerView.ItemDecoration = EdmodoDividerItemDecoration(context, 1)

    override suspend fun getPageResult(page: Int): PageResult<GroupMembership>? {
        // Started before the memberships request so both calls run at the same time; it is awaited
        // only after the memberships have been applied.
        val groupsDef = asyncIO { OneAPI.group.getPublisherGroups(page, "publishers/${community?.entityId}") }

        // Joined memberships are only loaded together with the first page.
        val joinedGroupMembershipsDef = if (page == 1) {
            asyncIO {
                OneAPI.group.getGroupMemberships(1, null, null, null, null,
                    null, "all", "active", null, null, 1000)
            }
        } else null
        // Awaiting here, before page one is returned, means the adapter already holds the joined
        // set when those rows are bound; a null response or null data leaves the earlier set in
        // place.
        joinedGroupMembershipsDef?.await()?.data?.let { adapter.setJoinedGroupMemberships(it) }

        val result = groupsDef.await()
        // Groups that fromGroup turns into null are dropped, and a null response gives a null
        // page.
        return result?.mapNotNull { group ->
            GroupMembership.fromGroup(group)
        }
    }

    override fun onGroupClick(membership: GroupMembership?) {
        // Archived groups open an unarchive dialog instead of the detail screen; the group id
        // falls back to 0 when it is missing.
        if(membership?.group?.isArchived == true) {
            AlertDialogFactory.showUnarchiveGroupDialog(activity, membership.group) { _, _ ->
                unarchiveGroup(membership.group?.id ?: 0)
            }
        } else {
            // A null membership on an unarchived group does nothing.
            membership?.let {
                val intent = dispatchGroupClassDetailIntent(activity, obtainMainType(it), it.group?.id ?: 0, it)
                ActivityUtil.startActivityForResult(activity, intent, 504)
            }
        }
    }

    override fun onPremiumOrgJoinGroupClick(membership: GroupMembership?) {
        membership?.let {
            AlertDialogFactory.showJoinPremiumOrgDialog(
                activity, it.groupName
            ) { _, _ ->
                launchUI {
                    val joinedMembership = withIO { OneAPI.group.joinGroupById(it.classId) }
                    // Adds the new membership to the adapter, so the row shows as joined without
                    // reloading the list.
                    adapter.addJoinedGroupMembership(joinedMembership)
                }
            }
        }
    }

    override fun onFetchSmallGroups(group: Group?) {
        launchUI {
            val result = withIO {
                OneAPI.group.getGroupMemberships(1, null, null, group?.id, null,
                    null, "all", "active", null, null, 1000)
            }
            result?.data?.let {
                // Only a non-null response updates the adapter for this group; a failed call
                // leaves its row unchanged.
                adapter.setSmallGroupString(group, it)
            }
        }
    }

    private fun unarchiveGroup(groupId: Long) {
        launchUI {
            val updatedGroup = withIO {
                OneAPI.group.updateGroupArchived(groupId, false)
            }
            updatedGroup?.let {
                ToastUtil.showShort(R.string.unarchive_group_success, it.name)
            }
            // Runs whether or not the update returned a group, so the list reloads either way; the
            // success toast shows only for a non-null result.
            refreshData()
        }
    }

}
