/*
 * Builds a GET to metadata/profiles with no segments or parameters, and returns ProfileMetadata.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetProfileMetadataRequest extends OneAPIRequest<ProfileMetadata> {
    private static final String API_NAME = "metadata/profiles";

    public GetProfileMetadataRequest(NetworkCallback<ProfileMetadata> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
