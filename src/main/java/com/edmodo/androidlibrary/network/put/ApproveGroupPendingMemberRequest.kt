/*
 * Sends a PUT to one group membership's path, with a body setting its type to read_write_member.
 */
package com.edmodo.androidlibrary.network.put

import com.android.volley.Request
import com.edmodo.app.model.datastructure.groups.GroupMembership
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders
import com.edmodo.androidlibrary.network.OneAPIRequest

/**
 * The callback may be null; the approve-all batch builds these with null and receives results
 * through its own callback.
 */
class ApproveGroupPendingMemberRequest(
        groupMembershipId: Long, callback: NetworkCallback<GroupMembership>?):
        OneAPIRequest<GroupMembership>(Request.Method.PUT,
                "group_memberships/$groupMembershipId",
                mapOf("type" to "read_write_member"),
                callback as NetworkCallbackWithHeaders<GroupMembership>?)
