/*
 * Builds a DELETE request on the parent_associations endpoint for one association, whose numeric
 * id goes to addSegment; the callback is typed Object, not Void, as in most sibling deletes.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteAssociationRequest extends OneAPIRequest<Object> {
    private static final String API_NAME = "parent_associations";

    public DeleteAssociationRequest(long associationId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, API_NAME, networkCallback);
        addSegment(associationId);
    }
}
