/*
 * Sends a groups request for one group, with groupId added as a path segment, that sets its locked
 * flag to shouldLock. Only that one key is sent, so no other group field changes, and GroupParser
 * turns the reply into a Group.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.Group;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.GroupParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class LockGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";
    private static final String LOCKED = "locked";

    public LockGroupRequest(long groupId, boolean shouldLock,
                            BaseNetworkCallback<Group> callback) {

        super(
                2,
                API_NAME,
                constructBodyParams(shouldLock),
                new GroupParser(),
                callback);

        // Added after super() has set API_NAME, so the group id comes after the groups name.
        addSegment(groupId);
    }

    private static Map<String, Object> constructBodyParams(boolean shouldLock) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(LOCKED, shouldLock);

        return bodyParams;
    }
}
