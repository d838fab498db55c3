package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Association request.
 */
public class DeleteAssociationRequest extends OneAPIRequest<Object> {
    private static final String API_NAME = "parent_associations";

    /**
     * Construct an Delete Association request.
     *
     * @param associationId        the association's id to delete
     * @param networkCallback the callback when the association is deleted
     */
    public DeleteAssociationRequest(long associationId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);

        // The association id is appended as a path segment, so only that one parent association is
        // targeted by the DELETE.
        addSegment(associationId);
    }
}
