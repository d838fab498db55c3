/*
 * Handles a loaded list of memberships by sending an update request for the first one, then
 * refreshing the fragment. Each branch shown ends by calling refreshData: the outer error, the
 * skipped update, and both outcomes of the inner request.
 */
package com.edmodo.app.page.group.fragment

import com.edmodo.app.base.FragmentExtension
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.NetworkCallbackWithHeaders
import com.edmodo.app.model.network.NetworkError
import com.edmodo.app.model.network.put.UpdateGroupMembershipRequest

class UpdateCreateClassRankingCallback(private val fragment: BaseGroupsFragment) : NetworkCallbackWithHeaders<List<GroupMembership>>() {
    override fun onSuccess(groupsList: List<GroupMembership>?, headers: Map<String, String>?) {
        // A null list, an empty list or a null id skips the update and goes straight to the elvis
        // branch.
        groupsList?.getOrNull(0)?.id?.let { groupMembershipId ->
            val request = UpdateGroupMembershipRequest(groupMembershipId, 1, true,
                    object : NetworkCallback<GroupMembership>() {
                        override fun onSuccess(`object`: GroupMembership?) {
                            fragment.refreshData()
                        }

                        // Refreshes even on failure, so the fragment still reloads its data.
                        override fun onError(error: NetworkError) {
                            fragment.refreshData()
                        }
                    })

            request.addToQueue(FragmentExtension.getFragment(fragment))
        }  ?: fragment.refreshData()
    }

    override fun onError(error: NetworkError) {
        fragment.refreshData()
    }
}
