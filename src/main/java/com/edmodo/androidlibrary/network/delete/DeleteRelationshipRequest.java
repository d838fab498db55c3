package com.edmodo.androidlibrary.network.delete;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Delete Relationship request.
 */
public class DeleteRelationshipRequest extends OneAPIRequest<Object> {

    /**
     * Construct an Delete Relationship request.
     *
     * @param relationshipId        the relationship's id to delete
     * @param networkCallback the callback when the relationship is deleted
     */
    public DeleteRelationshipRequest(String relationshipId, NetworkCallback<Object> networkCallback) {
        // The resource name is inlined; the relationship id below completes the path.
        super(Method.DELETE, "relationships", networkCallback);

        addSegment(relationshipId);
    }
}
