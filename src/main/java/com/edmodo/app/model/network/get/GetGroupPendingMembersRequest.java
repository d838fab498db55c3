/*
 * Lists one group's pending members through the group_memberships endpoint. The type is fixed to
 * "pending_member", and the caller supplies page and perPage.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetGroupPendingMembersRequest extends OneAPIRequest<List<GroupMembership>> {
    public GetGroupPendingMembersRequest(long groupId, int page, int perPage, NetworkCallbackWithHeaders<List<GroupMembership>> callback) {
        super(Method.GET, "group_memberships", callback);
        addUrlParam("group_id", groupId);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
        addUrlParam("type", "pending_member");
    }
}
