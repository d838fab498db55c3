/*
 * Maps each membership ID to a DeleteGroupMembershipRequest and sends all of them as one batch; a
 * Set input means no ID repeats.
 */
package com.edmodo.androidlibrary.network.delete

import com.edmodo.androidlibrary.network.EdmodoBatchResponse
import com.edmodo.androidlibrary.network.NetworkCallback
import com.edmodo.androidlibrary.network.post.CreateEdmodoBatchRequest

class DeclineAllGroupPendingMembersRequest(groupMembershipIds: Set<Long>,
                                           callback: NetworkCallback<EdmodoBatchResponse<Void>>) :
        CreateEdmodoBatchRequest<EdmodoBatchResponse<Void>, Void>(groupMembershipIds.map {
            /**
             * Sub-requests get no callback of their own.
             */
            DeleteGroupMembershipRequest(
                    it,
                    null)
        }.toList(), callback)
