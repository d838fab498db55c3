package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.groups.GroupMembership;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetGroupMembershipRequest extends OneAPIRequest<List<GroupMembership>> {

    private static final String API_NAME = "group_memberships";

    /**
     * Get the membership information of the user defined by {@code userId} within the group defined by
     * {@code groupId}.
     */
    public GetGroupMembershipRequest(long userId, long groupId, NetworkCallback<List<GroupMembership>> callback) {
        // Filters by both group and user, so the result is normally that user's membership in that
        // group, delivered as a list.
        super(Method.GET, API_NAME, callback);

        addUrlParam("group_id", groupId);
        addUrlParam("user_id", userId);
    }

    /**
     * Get the membership information of the user defined by {@code userId}, filtered by membership type.
     *
     * @param type The membership type.
     */
    public GetGroupMembershipRequest(String type, long userId, long groupId, NetworkCallback<List<GroupMembership>> callback) {
        // Uses the user and group filters from the other constructor and adds a type filter on
        // top.
        this(userId, groupId, callback);
        addUrlParam("type", type);
    }

    /**
     * Get group memberships without any filter.
     */
    public GetGroupMembershipRequest(NetworkCallback<List<GroupMembership>> callback) {
        super(Method.GET, API_NAME, callback);
    }

    /**
     * @param query The string against which each member's name will be matched (regardless of the
     *              case).
     */
    public GetGroupMembershipRequest(String query, int page, int perPage, NetworkCallback<List<GroupMembership>> callback) {
        // A name search with no group or user filter; page and perPage are sent exactly as given.
        super(Method.GET, API_NAME, callback);
        addUrlParam("page", page);
        addUrlParam("per_page", perPage);
        addUrlParam("query", query);
    }
}
