package com.edmodo.androidlibrary.network.put

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.androidlibrary.network.EdmodoBatchResponse
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.post.CreateEdmodoBatchRequest

/**
 * Pass in a set of group membership IDs, which will then activate those group members
 */
class ApproveAllGroupPendingMembersRequest(
        groupMembershipIds: Set<Long>,
        callback: NetworkCallback<EdmodoBatchResponse<GroupMembership>>):
        CreateEdmodoBatchRequest<EdmodoBatchResponse<GroupMembership>, GroupMembership>(
                groupMembershipIds.map { ApproveGroupPendingMemberRequest(it, null) },
                callback)
