/*
 * Builds a GET to assignment_recipients for one page of an assignment's recipients, with optional
 * status, sort and sort-direction filters.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.assignments.AssignmentRecipient;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.network.params.Sort;
import com.edmodo.androidlibrary.network.params.SortDirection;
import com.edmodo.androidlibrary.network.params.Status;

import java.util.List;

public class GetAssignmentRecipientsRequest extends OneAPIRequest<List<AssignmentRecipient>> {
	private static final String API_NAME = "assignment_recipients";

	public GetAssignmentRecipientsRequest(long assignmentId,
			Status status,
			Sort sort,
			SortDirection sortDirection,
			int page,
			NetworkCallbackWithHeaders<List<AssignmentRecipient>> callback) {
		super(Method.GET, API_NAME, callback);

		addUrlParam("assignment_id", assignmentId);
		addUrlParam("page", page);
		// Each optional filter is added only when it is non-null and is sent as the string from
		// its getKey(). Passing null omits that parameter entirely.
		if (status != null) {
			addUrlParam("status", status.getKey());
		}
		if (sort != null) {
			addUrlParam("sort", sort.getKey());
		}
		if (sortDirection != null) {
			addUrlParam("sort_direction", sortDirection.getKey());
		}
	}
}
