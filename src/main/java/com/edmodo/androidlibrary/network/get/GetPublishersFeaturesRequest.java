/*
 * Builds a parameterless GET whose path is assembled once, when the class loads, as
 * "publisher_features/15/publishers". It returns a list of DiscoverResource.Publisher.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.discover.DiscoverResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

public class GetPublishersFeaturesRequest extends OneAPIRequest<List<DiscoverResource.Publisher>> {
    private static final int DISCOVER_FEATURE_ID = 15;
    private static final String API_NAME =
        "publisher_features/" + DISCOVER_FEATURE_ID + "/publishers";

    public GetPublishersFeaturesRequest(
        NetworkCallbackWithHeaders<List<DiscoverResource.Publisher>> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
