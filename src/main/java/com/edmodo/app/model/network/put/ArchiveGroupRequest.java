/*
 * Sets or clears a group's archived flag with a PUT on groups, with the group id added as a
 * segment, and returns the Group to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class ArchiveGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";

    public ArchiveGroupRequest(long groupId, boolean setValue,
            NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(setValue), callback);
        addSegment(groupId);
    }

    /**
     * setValue is sent as is, so the same request archives (true) or unarchives (false).
     */
    private static Map<String, Object> constructBodyParams(boolean setValue) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("archived", setValue);

        return bodyParams;
    }

}
