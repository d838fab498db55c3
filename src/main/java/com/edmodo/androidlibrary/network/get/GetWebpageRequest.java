/*
 * Fetches a single webpage record by adding its numeric id as a path segment under "webpages" and
 * sending a GET request.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.webpages.Webpage;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetWebpageRequest extends OneAPIRequest<Webpage> {

    private static final String API_NAME = "webpages";

    public GetWebpageRequest(long webpageId, NetworkCallback<Webpage> callback) {
        super(Method.GET, API_NAME, callback);
        addSegment(webpageId);
    }
}
