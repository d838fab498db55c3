/*
 * Builds a GET request to the groups endpoint with no parameters or segments, parsed by
 * GroupsParser into a list of Group objects.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.GroupsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetGroupsRequest extends OneAPIRequest<List<Group>> {

    private static final String API_NAME = "groups";

    public GetGroupsRequest(NetworkCallback<List<Group>> callback) {
        super(Method.GET, API_NAME, new GroupsParser(), callback);
    }
}
