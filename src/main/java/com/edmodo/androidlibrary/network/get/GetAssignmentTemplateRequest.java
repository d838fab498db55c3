/*
 * Builds a GET that fetches one assignment template by id, added as a path segment after
 * assignment_templates, and parses it as an Assignment.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetAssignmentTemplateRequest extends OneAPIRequest<Assignment> {
	private static final String API_NAME = "assignment_templates";

	public GetAssignmentTemplateRequest(long id,
			NetworkCallback<Assignment> callback) {
		super(Method.GET, API_NAME, callback);

		addSegment(id);
	}
}
