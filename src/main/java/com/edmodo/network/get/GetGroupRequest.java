/*
 * Builds a GET request for one group, with the numeric group ID appended as a path segment and the
 * reply parsed by GroupParser into a Group.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

public class GetGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";

    public GetGroupRequest(long groupId, NetworkCallback<Group> callback) {
        super(Method.GET, API_NAME, new GroupParser(), callback);

        addSegment(groupId);
    }
}
