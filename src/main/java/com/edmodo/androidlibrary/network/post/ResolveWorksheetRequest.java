package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.assignments.Worksheet;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * <p>
 *     One API request for find existing worksheet if the resource could be sharable,
 *     otherwise create a new worksheet (new attachment or a copied new worksheet).
 * </p>
 */
public class ResolveWorksheetRequest extends OneAPIRequest<Worksheet> {

    private static final String API_NAME = "worksheets/resolve";

    /**
     * Instantiates a new worksheet request
     *
     * @param resourceType The type of the original resource.
     * @param originalResourceId The id of the original resource.
     * @param assignmentId The assignment id that we are looking for.
     * @param callback Network request callback.
     */
    public ResolveWorksheetRequest(String resourceType,
            long originalResourceId,
            long assignmentId,
            NetworkCallback<Worksheet> callback) {
        // Despite the POST method the inputs go as URL params, and no body is sent.
        super(Method.POST, API_NAME, callback);
        // All three params are always added, including ids of 0.
        addUrlParam("resource_type", resourceType);
        addUrlParam("original_resource_id", originalResourceId);
        addUrlParam("assignment_id", assignmentId);
    }
}
