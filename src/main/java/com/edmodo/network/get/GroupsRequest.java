/*
 * Loads the groups the user belongs to with one GET to groups and no parameters. GroupsParser
 * produces the list given to the callback.
 */
package com.edmodo.network.get;

import com.edmodo.datastructures.Group;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.ZendmodoRequest;
import com.edmodo.network.parsers.GroupsParser;

import java.util.List;

/**
 * Retrieves all groups a user is a member of
 */
public class GroupsRequest extends ZendmodoRequest<List<Group>> {
    private static final String API_NAME = "groups";

    public GroupsRequest(NetworkCallback<List<Group>> callback) {
        super(Method.GET, API_NAME, new GroupsParser(), callback);
    }
}
