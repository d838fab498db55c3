/*
 * Handles the reply to a request that returns a list of group memberships. It takes the first
 * membership's id and sends an UpdateGroupMembershipRequest with 1 and true for it. It then
 * refreshes the owning BaseEnterpriseGroupListFragment. Every path, whether success, error or an
 * empty reply, ends in fragment.refreshData.
 */
package com.edmodo.app.page.group

import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest

internal class CreateClassRankingCallback constructor(
    private val fragment: BaseEnterpriseGroupListFragment
) : NetworkCallbackWithHeaders<List<GroupMembership>>() {
    override fun onSuccess(
        response: List<GroupMembership>?,
        headers: Map<String, String>?
    ) {
        // A null or empty response gives a null id, which skips the update and refreshes straight
        // away.
        val itemId = response?.firstOrNull()?.id
        // The list is refreshed whether or not the membership update succeeds

        if (itemId != null) {
            UpdateGroupMembershipRequest(
                itemId, 1, true,
                object : NetworkCallback<GroupMembership>() {
                    override fun onSuccess(response: GroupMembership?) {
                        fragment.refreshData()
                    }

                    override fun onError(error: NetworkError) {
                        fragment.refreshData()
                    }
                }).addToQueue(FragmentExtension.getFragment(fragment));
        } else {
            fragment.refreshData()
        }
    }

    override fun onError(error: NetworkError) {
        fragment.refreshData()
    }
}
