/*
 * Approves a set of pending group memberships in one batch by turning each id into its own approve
 * request with no callback, so only the batch callback reports results.
 */
package com.edmodo.app.model.network.put

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.EdmodoBatchResponse
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.CreateEdmodoBatchRequest

class ApproveAllGroupPendingMembersRequest(
        groupMembershipIds: Set<Long>,
        callback: NetworkCallback<EdmodoBatchResponse>
) : CreateEdmodoBatchRequest<EdmodoBatchResponse, GroupMembership>(
        groupMembershipIds.map { ApproveGroupPendingMemberRequest(it, null) }, callback)
