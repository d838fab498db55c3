/*
 * Fetches the parent stream sources as a list with a plain GET to "parent_streams", adding no
 * parameters beyond what OneAPIRequest sets.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.datastructure.ParentStreamSourceContainer;

import java.util.List;

public class GetParentStreamSourcesRequest extends OneAPIRequest<List<ParentStreamSourceContainer>> {

    private static final String API = "parent_streams";

    public GetParentStreamSourcesRequest(NetworkCallback<List<ParentStreamSourceContainer>> netCallback) {
        super(Method.GET, API, netCallback);
    }
}
