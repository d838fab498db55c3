/*
 * Builds a GET request with no parameters to metadata/groups, parsed into a GroupMetadata object.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.GroupMetadataParser;

public class GetGroupMetadataRequest extends OneAPIRequest<GroupMetadata> {

    /**
     * The slash is part of the API name itself, not added as a segment.
     */
    private static final String API_NAME = "metadata/groups";

    public GetGroupMetadataRequest(BaseNetworkCallback<GroupMetadata> callback) {
        super(Method.GET, API_NAME, new GroupMetadataParser(), callback);
    }

}
