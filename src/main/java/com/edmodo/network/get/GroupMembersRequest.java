/*
 * Loads the members of one group with a GET to groupmembers. GroupMembersParser turns the reply
 * into the list of users handed to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.User;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.GroupMembersParser;

import java.util.List;

/**
 * Required parameters
 * group_id
 */
public class GroupMembersRequest extends ZendmodoRequest<List<User>> {
    private static final String API_NAME = "groupmembers";
    private static final String GROUP_ID = "group_id";

    public GroupMembersRequest(NetworkCallback<List<User>> callback, int groupId) {
        super(Method.GET, API_NAME, new GroupMembersParser(), callback);
        // group_id is the only parameter and it is always added, so every request targets exactly
        // one group.
        addUrlParam(GROUP_ID, groupId);
    }
}
