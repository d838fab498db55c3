/*
 * Builds a paged GET request to the groups endpoint, limited to the groups in one publisher's
 * directory.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.recipients.Group;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetPublisherGroupsRequest extends OneAPIRequest<List<Group>> {

	private static final String API_NAME = "groups";

	public GetPublisherGroupsRequest(long publisherId,
                                     NetworkCallbackWithHeaders<List<Group>> l, int pageNum) {
		super(Method.GET, API_NAME, l);

		// For publisher 42 the directory value reads "publishers/42". This scopes the generic
		// groups endpoint to that publisher.
		addUrlParam("directory", "publishers/" + publisherId);
		addUrlParam("page", pageNum);
	}
}
