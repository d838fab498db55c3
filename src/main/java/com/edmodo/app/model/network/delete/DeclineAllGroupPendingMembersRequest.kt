/*
 * Declines pending members in one call: each membership id becomes a DeleteGroupMembershipRequest,
 * and all of them are sent as a single batch reported through one callback.
 */
package com.edmodo.app.model.network.delete

import com.edmodo.app.model.network.EdmodoBatchResponse
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.post.CreateEdmodoBatchRequest

internal class DeclineAllGroupPendingMembersRequest(groupMembershipIds: Set<Long>, callback: NetworkCallback<EdmodoBatchResponse>) : CreateEdmodoBatchRequest<EdmodoBatchResponse, Void>(
    groupMembershipIds.map {
        DeleteGroupMembershipRequest(it, null)
    }.toList(),
    callback
)
