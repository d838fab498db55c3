/*
 * Fetches data from apps_metadata and parses it with AppMetadataParser(true) into an AppMetadata
 * object.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.AppMetadata;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.AppMetadataParser;
import com.edmodo.network.OneAPIRequest;

/**
 * Get AppMetadata info, mapping at get /apps_metadata
 */
public class GetAppMetadataRequest extends OneAPIRequest<AppMetadata> {
    private static final String API_NAME = "apps_metadata";

    public GetAppMetadataRequest(NetworkCallback<AppMetadata> networkCallback) {
        super(Method.GET, API_NAME, new AppMetadataParser(true), networkCallback);
        // Override the default property
        setRequiresAccessToken(false);
    }
}
