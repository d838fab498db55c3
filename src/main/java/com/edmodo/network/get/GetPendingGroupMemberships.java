/*
 * Requests one user's group memberships of type pending_member from the group_memberships endpoint
 * and parses them with GroupMembershipsParser.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.datastructures.oneapi.GroupMembership;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.GroupMembershipsParser;

import java.util.List;

public class GetPendingGroupMemberships extends OneAPIRequest<List<GroupMembership>> {
    private static final String API_NAME = "group_memberships";

    public GetPendingGroupMemberships(long userId,
                                       NetworkCallback<List<GroupMembership>> networkCallback) {
        super(Method.GET, API_NAME, new GroupMembershipsParser(), networkCallback);

        // Both filters are plain query parameters, and no page or per_page value is set here.
        addUrlParam("type", "pending_member");
        addUrlParam("user_id", userId);
    }
}
