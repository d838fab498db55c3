/*
 * Builds a DELETE request on the assignments endpoint for one assignment id via addSegment; unlike
 * several siblings, the callback is typed Object rather than Void.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteAssignmentRequest extends OneAPIRequest<Object> {

    private static final String API_NAME = "assignments";

    public DeleteAssignmentRequest(long assignmentId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(assignmentId);
    }
}
