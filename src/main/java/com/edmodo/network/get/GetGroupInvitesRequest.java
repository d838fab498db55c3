/*
 * Builds a GET request for group invitations filtered by a user ID and a group ID, parsed into a
 * list of GroupInvite objects.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.GroupInvite;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.GroupInvitesParser;

import java.util.List;

public class GetGroupInvitesRequest extends OneAPIRequest<List<GroupInvite>> {

    private static final String API_NAME = "group_invitations";

    public GetGroupInvitesRequest(long userId, long groupId,
                                  NetworkCallback<List<GroupInvite>> callback) {
        super(Method.GET, API_NAME, new GroupInvitesParser(), callback);

        // Both filters are sent together. No constructor takes only one of them.
        addUrlParam("user_id", userId);
        addUrlParam("group_id", groupId);
    }
}
