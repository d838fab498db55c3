/*
 * Fetches one group with a GET to "groups/<groupId>", appending the id as a path segment with no
 * query parameters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";

    public GetGroupRequest(long groupId, NetworkCallback<Group> listener) {
        super(Method.GET, API_NAME, listener);
        addSegment(groupId);
    }
}
