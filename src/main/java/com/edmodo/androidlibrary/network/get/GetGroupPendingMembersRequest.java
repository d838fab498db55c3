/*
 * Pages through pending members of one group with a GET to "group_memberships", with type fixed to
 * "pending_member". It sends the group id and the caller's page and page size unchecked, and the
 * callback also gets the response headers.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetGroupPendingMembersRequest extends OneAPIRequest<List<GroupMembership>> {

    public GetGroupPendingMembersRequest(long groupId, int page, int perPage,
            NetworkCallbackWithHeaders<List<GroupMembership>> listener) {
        super(Method.GET, "group_memberships", listener);
        addUrlParam("group_id", groupId);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
        addUrlParam("type", "pending_member");
    }
}
