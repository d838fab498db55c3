/*
 * Fetches a single group with a GET to the groups endpoint, with the numeric group ID appended as
 * a path segment.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";

    public GetGroupRequest(long groupId, NetworkCallback<Group> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(groupId);
    }
}
