/*
 * Builds a GET for one publisher, with the id appended as a path segment (publishers/<id>). The
 * callback comes before the id in the parameter list.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.publishers.Publisher;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetPublisherRequest extends OneAPIRequest<Publisher> {
    private static final String API_NAME = "publishers";

    public GetPublisherRequest(NetworkCallback<Publisher> callback, long publisherId) {
        super(Method.GET, API_NAME, callback);
        addSegment(publisherId);
    }
}
