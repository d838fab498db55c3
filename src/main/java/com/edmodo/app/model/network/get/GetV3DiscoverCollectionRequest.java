/*
 * Fetches the resources of one discover collection from v3/discover_collections/{id}/resources,
 * asking for rows of six.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.discover2.DiscoverHome;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetV3DiscoverCollectionRequest extends OneAPIRequest<List<DiscoverHome>> {
    private static final String API_NAME = "v3/discover_collections";

    public GetV3DiscoverCollectionRequest(long collectionId,
                                          NetworkCallbackWithHeaders<List<DiscoverHome>> callback) {
        // The id is concatenated into the path rather than added with addSegment.
        super(Method.GET, API_NAME + "/" + collectionId + "/resources", callback);
        addUrlParam("row_size", 6);
    }
}
