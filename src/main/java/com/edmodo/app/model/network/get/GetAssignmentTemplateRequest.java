/*
 * Fetches one assignment template by id, added as a path segment. The response is parsed as an
 * Assignment rather than a separate template type.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.assignments.Assignment;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetAssignmentTemplateRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignment_templates";

    public GetAssignmentTemplateRequest(long templateId, NetworkCallback<Assignment> callback) {
        super(Method.GET, API_NAME, callback);
        this.addSegment(templateId);
    }
}
