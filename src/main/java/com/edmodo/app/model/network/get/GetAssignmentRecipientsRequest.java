package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.model.params.Sort;
import com.edmodo.app.model.params.SortDirection;
import com.edmodo.app.model.params.Status;

import java.util.List;

/**
 * GET assignment_recipients
 * URL parameters:
 * :assignment_id [number] - Id of the assignment for which to get recipients for
 * :status [string] - submission status filter, when given
 * :page [number]
 * :sort [string] - which field to sort by, when given
 * :per_page [number] - number of results per page
 * :sort_direction [string] - sort direction, when given
 */
public class GetAssignmentRecipientsRequest extends OneAPIRequest<List<AssignmentRecipient>> {

    private static final String API_NAME = "assignment_recipients";

    public GetAssignmentRecipientsRequest(long assignmentId,
                                          Status status,
                                          Sort sort,
                                          SortDirection sortDirection,
                                          int page,
                                          int perPage,
                                          NetworkCallbackWithHeaders<List<AssignmentRecipient>>
                                                  networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        // page and per_page are always sent. status, sort and sortDirection are sent only when
        // non-null, using their getKey() value.
        addUrlParam("assignment_id", assignmentId);
        addUrlParam("page", page);

        if (status != null) addUrlParam("status", status.getKey());
        if (sort != null) addUrlParam("sort", sort.getKey());
        addUrlParam("per_page", perPage);
        if (sortDirection != null) addUrlParam("sort_direction",
                sortDirection.getKey());
    }

}
