/*
 * Lists a group's administrator memberships page by page, loading cached and network pages from
 * OneAPI by the membership's classId together with the inherited query and page size. A back
 * button asks the inherited callback to go to the member page. Membership changes keep the list in
 * step: admins are updated or added in place, while non-admins and deleted memberships are
 * removed.
 */
package com.edmodo.app.page.group.enterprise

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.edmodo.androidlibrary.R
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.datastructure.recipients.Group
import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.network.service.oneapi.getAdminMemberships
import com.edmodo.app.page.group.view.EnterpriseGroupMemberAdapter
import com.edmodo.app.widget.tint.TintableImageView
import com.edmodo.library.core.kotlin.applyArguments
import com.edmodo.library.core.kotlin.setOnClickListener

/**
 * Page for displaying enterprise class administrators list.
 */
class EnterpriseGroupMemberAdminFragment : BaseEnterpriseGroupMemberFragment<Parcelable>(),
        EnterpriseGroupMemberAdapter.OnItemClickCallback {
    override fun getLayoutId(): Int {
        return R.layout.enterprise_group_member_admin_fragment
    }

    companion object {
        /**
         * Create page.
         *
         * @param group Current group.
         */
        @JvmStatic
        fun newInstance(group: Group?, groupMembership: GroupMembership?): EnterpriseGroupMemberAdminFragment {
            return EnterpriseGroupMemberAdminFragment().applyArguments {
                putParcelable("group_membership", groupMembership)
                putParcelable("group", group)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lookup result is handled as nullable, so if the layout has no ivGoBack view then no
        // click handler is attached.
        requireView().findViewById<TintableImageView>(R.id.ivGoBack)?.let {
            it.setOnClickListener(2000L) {
                callback?.onGoToMemberPage()
            }
        }
    }

    /**
     * Get cached page result obtained.
     */
    override suspend fun getCachedPageResult(page: Int): PageResult<GroupMembership>? {
        // A missing membership falls back to group id 0 instead of failing, and the network fetch
        // below uses the same fallback, so cache and network are keyed alike.
        val groupId = groupMembership?.classId ?: 0L
        return OneAPI.cache.getAdminMemberships(groupId, page, perPageSize, query)
    }

    /**
     * Get page result obtained.
     */
    override suspend fun getPageResult(page: Int): PageResult<GroupMembership> {
        val groupId = groupMembership?.classId ?: 0L
        return OneAPI.service.getAdminMemberships(groupId, page, perPageSize, query)
    }

    override fun updateMembership(membership: GroupMembership) {
        // This list only holds admins, so a membership demoted to a regular member is removed
        // rather than updated, and a newly promoted one is added.
        if (membership.isAdmin) {
            adapter.updateOrAddMember(membership)
        } else {
            adapter.removeMember(membership)
        }
    }

    override fun deleteMembership(membership: GroupMembership) {
        adapter.removeMember(membership)
    }
}
