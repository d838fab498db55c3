/*
 * Sends a POST to worksheets/resolve with a resource type, the original resource id and the
 * assignment id, and delivers the resulting Worksheet to the callback.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class ResolveWorksheetRequest extends OneAPIRequest<Worksheet> {
    private static final String API_NAME = "worksheets/resolve";

    public ResolveWorksheetRequest(String resourceType,
            long originalResourceId, long assignmentId,
            NetworkCallback<Worksheet> callback) {
        super(Method.POST, API_NAME,
                constructBodyParams(resourceType, originalResourceId, assignmentId),
                callback);
    }

    /**
     * Static so it can run inside the super(...) argument. All three keys are always present, and
     * resourceType is stored as given, even when it is null.
     */
    private static Map<String, Object> constructBodyParams(String resourceType, long originalResourceId, long assignmentId) {
        Map<String, Object> bodyParams = new HashMap<>();

        bodyParams.put("resource_type", resourceType);
        bodyParams.put("original_resource_id", originalResourceId);
        bodyParams.put("assignment_id", assignmentId);

        return bodyParams;
    }
}
