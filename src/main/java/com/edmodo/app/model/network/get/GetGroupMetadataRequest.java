/*
 * Fetches group metadata with a GET to metadata/groups and enables response caching for one day
 * (DateUtils.DAY_IN_MILLIS, 86,400,000 ms).
 */
package com.edmodo.app.model.network.get;

import android.text.format.DateUtils;

import com.edmodo.app.model.datastructure.oneapi.GroupMetadata;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetGroupMetadataRequest extends OneAPIRequest<GroupMetadata> {
    private static final String API_NAME = "metadata/groups";

    public GetGroupMetadataRequest(NetworkCallbackWithHeaders<GroupMetadata> callback) {
        super(Method.GET, API_NAME, callback);
        setCacheEnabled(true);
        setCacheTimeout(DateUtils.DAY_IN_MILLIS);
    }
}
