/*
 * Builds a GET request for a single assignment template, whose response AssignmentParser turns
 * into an Assignment.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.assignments.AssignmentParser;
import com.edmodo.network.OneAPIRequest;

public class GetAssignmentTemplateRequest extends OneAPIRequest<Assignment> {

    private static final String API_NAME = "assignment_templates";

    public GetAssignmentTemplateRequest(long assignmentTemplateId,
                                        NetworkCallback<Assignment> callback) {

        // Uses the base constructor that takes an extra argument, passed here as null, and
        // AssignmentParser is also given null. The template ID is then added as a path segment.
        super(Method.GET, API_NAME, null, new AssignmentParser(null), callback);

        addSegment(assignmentTemplateId);
    }
}
