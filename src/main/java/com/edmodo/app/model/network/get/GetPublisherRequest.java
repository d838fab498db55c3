/*
 * Builds a GET request for a single publisher. It addresses the publisher by appending its id as a
 * path segment after the publishers endpoint name.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetPublisherRequest extends OneAPIRequest<Publisher> {

	private static final String API_NAME = "publishers";

	public GetPublisherRequest(NetworkCallback<Publisher> l, long publisherId) {
		super(Method.GET, API_NAME, l);
		addSegment(publisherId);
	}

}
