/*
 * Builds a DELETE request on the relationships endpoint, inlining the endpoint name and passing
 * nId to addSegment, with an Object-typed callback.
 */
package com.edmodo.app.model.network.delete;

import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class DeleteRelationshipRequest extends OneAPIRequest<Object> {

    public DeleteRelationshipRequest(String nId, NetworkCallback<Object> networkCallback) {
        super(Method.DELETE, "relationships", networkCallback);
        addSegment(nId);
    }
}
