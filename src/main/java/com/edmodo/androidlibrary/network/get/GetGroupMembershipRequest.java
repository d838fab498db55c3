/*
 * Fetches membership lists from "group_memberships". The constructors choose the filter: user and
 * group ids, the same ids plus a membership type, no filter at all, or a paged name search.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetGroupMembershipRequest extends OneAPIRequest<List<GroupMembership>> {

    private static final String API_NAME = "group_memberships";

    public GetGroupMembershipRequest(long userId, long groupId,
            NetworkCallback<List<GroupMembership>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("group_id", groupId);
        addUrlParam("user_id", userId);
    }

    public GetGroupMembershipRequest(String type, long userId, long groupId,
            NetworkCallback<List<GroupMembership>> listener) {
        // Delegates to the two-id constructor first, so type is added after group_id and user_id.
        this(userId, groupId, listener);
        addUrlParam("type", type);
    }

    public GetGroupMembershipRequest(NetworkCallback<List<GroupMembership>> listener) {
        super(Method.GET, API_NAME, listener);
    }

    /**
     * A name search: the name goes out as query, and page and perPage are sent as given with no
     * bounds check.
     */
    public GetGroupMembershipRequest(String name, int page, int perPage,
            NetworkCallback<List<GroupMembership>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
        addUrlParam("query", name);
    }
}
