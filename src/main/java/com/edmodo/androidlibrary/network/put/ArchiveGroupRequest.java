/*
 * Sends a PUT to the groups resource that sets a group's archived field to the boolean passed in.
 * The same request can set it to true or false. The group id is added as a path segment after the
 * base constructor has taken the body.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class ArchiveGroupRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";

    public ArchiveGroupRequest(long groupId, boolean archive,
            NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(archive), callback);
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams(boolean archive) {
        Map<String, Object> params = new HashMap<>();
        params.put("archived", archive);
        return params;
    }
}
