/*
 * Fetches one discover resource by id. When AppSettings reports the external-app staging
 * environment, it also adds label=staging; this choice is made once, when the request is built.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.discover.DiscoverSingleResource;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;

public class GetDiscoverSingleResourceRequest
        extends OneAPIRequest<DiscoverSingleResource> {

    private static final String API_NAME = "discover_resources";

    public GetDiscoverSingleResourceRequest(long id, NetworkCallbackWithHeaders<DiscoverSingleResource> callback) {
        super(Method.GET, API_NAME, callback);

        addSegment(id);
        if(AppSettings.isExternalAppStagingEnv()){
            addUrlParam("label", "staging");
        }
    }
}
