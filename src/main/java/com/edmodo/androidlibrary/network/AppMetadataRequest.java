/*
 * Issues a GET to the server's apps_metadata endpoint, with no body, and parses the reply as
 * AppMetadata.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.network.APIBuilder;

import com.edmodo.app.model.datastructure.AppMetadata;
import com.edmodo.androidlibrary.settings.AppSettings;

public class AppMetadataRequest extends EdmodoRequest<AppMetadata> {

    public AppMetadataRequest(final NetworkCallback<AppMetadata> networkCallback) {
        super(Method.GET, null, networkCallback);
    }

    @Override
    protected String constructBaseUrl() {
        // The URL is the configured server path with the single segment apps_metadata appended.
        return new APIBuilder(AppSettings.getServerPath())
                .addSegment("apps_metadata")
                .build();
    }

}
