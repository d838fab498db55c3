/*
 * Lists group invitations for one user in one group, with both IDs sent as query parameters on a
 * GET to the group_invitations endpoint; both parameters are always sent.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetGroupInvitesRequest extends OneAPIRequest<List<GroupInvite>> {

    private static final String API_NAME = "group_invitations";

    public GetGroupInvitesRequest(long userId, long groupId, NetworkCallback<List<GroupInvite>> callback) {
        super(Method.GET, API_NAME, callback);
        addUrlParam("user_id", userId);
        addUrlParam("group_id", groupId);
    }
}
