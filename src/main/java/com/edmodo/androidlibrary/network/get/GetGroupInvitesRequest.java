/*
 * Fetches group invitations for one user in one group with a GET to "group_invitations", sending
 * both ids as query parameters with no paging.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetGroupInvitesRequest extends OneAPIRequest<List<GroupInvite>> {

    private static final String API_NAME = "group_invitations";

    public GetGroupInvitesRequest(long userId, long groupId,
            NetworkCallback<List<GroupInvite>> listener) {
        super(Method.GET, API_NAME, listener);
        addUrlParam("user_id", userId);
        addUrlParam("group_id", groupId);
    }
}
