/*
 * Builds a GET request with no parameters for the publishers attached to one fixed publisher
 * feature.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetPublishersFeaturesRequest extends OneAPIRequest<List<DiscoverResource.Publisher>>{

	private static final int DISCOVER_FEATURE_ID = 15;
	/**
	 * Built once when the class loads, so the path resolves to "publisher_features/15/publishers"
	 * for every instance.
	 */
	private static final String API_NAME = "publisher_features/" + DISCOVER_FEATURE_ID + "/publishers";
	
	public GetPublishersFeaturesRequest(NetworkCallbackWithHeaders<List<DiscoverResource.Publisher>> l) {
		super(Method.GET, API_NAME, l);

	}

}
