/*
 * Fetches one webpage by its id, which is appended as a path segment after webpages.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.webpages.Webpage;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetWebpageRequest extends OneAPIRequest<Webpage> {
    private static final String API_NAME = "webpages";

    public GetWebpageRequest(long webpageId, NetworkCallback<Webpage> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(webpageId);
    }
}
