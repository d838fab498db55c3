/*
 * Sends a PUT to the groups resource that sets one group's locked field to the given boolean, so a
 * single class covers both true and false. The group id is appended as a path segment once the
 * base constructor has the body.
 */
package com.edmodo.androidlibrary.network.put;

import com.edmodo.androidlibrary.datastructure.recipients.Group;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class LockGroupRequest extends OneAPIRequest<Group> {
    private static final String API_NAME = "groups";
    private static final String LOCKED = "locked";

    public LockGroupRequest(long groupId, boolean lock,
            NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(lock), callback);
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams(boolean lock) {
        Map<String, Object> params = new HashMap<>();
        params.put(LOCKED, lock);
        return params;
    }
}
