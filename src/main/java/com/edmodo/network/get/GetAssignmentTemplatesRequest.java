/*
 * Builds a paged GET request for assignment templates, parsed into a list of Assignment objects.
 * The result goes to a headers-aware callback, not the plain callback the single-template request
 * uses.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.parser.AssignmentsParser;
import com.edmodo.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentTemplatesRequest extends OneAPIRequest<List<Assignment>> {

    private static final String API_NAME = "assignment_templates";

    /**
     * @param currentPage the current page for pagination.
     * @param callback
     */
    public GetAssignmentTemplatesRequest(int currentPage,
                                         NetworkCallbackWithHeaders<List<Assignment>> callback) {
        super(Method.GET, API_NAME, new AssignmentsParser(), callback);

        // Only the page number is sent, so each further page needs a new request built with the
        // next page number.
        addUrlParam("page", currentPage);
    }
}
