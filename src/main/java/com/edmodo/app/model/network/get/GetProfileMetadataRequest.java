/*
 * Builds a GET request with no parameters to the metadata/profiles endpoint. It delivers the
 * parsed profile metadata to the given callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.profile.ProfileMetadata;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetProfileMetadataRequest extends OneAPIRequest<ProfileMetadata> {

	private static final String API_NAME = "metadata/profiles";

	public GetProfileMetadataRequest(NetworkCallback<ProfileMetadata> l) {
		super(Method.GET, API_NAME, l);
	}
}
