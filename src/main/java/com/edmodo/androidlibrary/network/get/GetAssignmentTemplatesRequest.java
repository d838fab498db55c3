/*
 * Builds a GET to assignment_templates that lists one page of templates, parsed as Assignment
 * objects. The page number is its only parameter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.assignments.Assignment;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetAssignmentTemplatesRequest extends OneAPIRequest<List<Assignment>> {
	private static final String API_NAME = "assignment_templates";

	public GetAssignmentTemplatesRequest(int page,
			NetworkCallbackWithHeaders<List<Assignment>> callback) {
		super(Method.GET, API_NAME, callback);

		addUrlParam("page", page);
	}
}
