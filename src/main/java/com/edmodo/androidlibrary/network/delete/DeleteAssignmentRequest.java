package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Assignment request.
 */
public class DeleteAssignmentRequest extends OneAPIRequest<Object> {
    private static final String API_NAME = "assignments";

    /**
     * Construct an Delete Assignment request.
     *
     * @param assignmentId        the assignment's id to delete
     * @param networkCallback the callback when the assignment is deleted
     */
    public DeleteAssignmentRequest(long assignmentId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);

        // The id becomes the next path segment after "assignments", so the server receives a
        // DELETE on that single assignment.
        addSegment(assignmentId);
    }
}
