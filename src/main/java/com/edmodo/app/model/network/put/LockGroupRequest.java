/*
 * Sets or clears a group's locked flag with a PUT on groups, with the group id added as a segment,
 * and returns the Group to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.put;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class LockGroupRequest extends OneAPIRequest<Group> {

    private static final String API_NAME = "groups";
    private static final String LOCKED = "locked";

    public LockGroupRequest(long groupId, boolean setValue,
            NetworkCallbackWithHeaders<Group> callback) {
        super(Method.PUT, API_NAME, constructBodyParams(setValue), callback);
        addSegment(groupId);
    }

    /**
     * The body holds only LOCKED; for example, setValue true gives {locked: true}.
     */
    private static Map<String, Object> constructBodyParams(boolean setValue) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put(LOCKED, setValue);

        return bodyParams;
    }

}
