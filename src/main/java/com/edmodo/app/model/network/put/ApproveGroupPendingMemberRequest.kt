package com.edmodo.app.model.network.put

import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.app.model.network.NetworkCallback
import com.edmodo.app.model.network.OneAPIRequest

/**
 * This endpoint approves one pending GroupMembership
 *
 * @param groupMembershipId This is the id of the pending groupMembership whose
 * status needs to be changed to approved member
 */
class ApproveGroupPendingMemberRequest(
        groupMembershipId: Long,
        callback: NetworkCallback<GroupMembership>?
) : OneAPIRequest<GroupMembership>(Method.PUT, "group_memberships/$groupMembershipId", mapOf("type" to "read_write_member"), callback)
