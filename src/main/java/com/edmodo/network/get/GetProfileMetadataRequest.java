/*
 * Issues a GET with no parameters to metadata/profiles and delivers the ProfileMetadataParser
 * result to the callback; the API name contains a slash.
 */
package com.edmodo.network.get;

import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.profile.ProfileMetadataParser;
import com.edmodo.network.OneAPIRequest;

public class GetProfileMetadataRequest extends OneAPIRequest<ProfileMetadata> {

    private static final String API_NAME = "metadata/profiles";

    public GetProfileMetadataRequest(NetworkCallback<ProfileMetadata> callback) {
        super(Method.GET, API_NAME, new ProfileMetadataParser(), callback);
    }
}
