/*
 * Builds a GET request with no parameters to the social_signals endpoint. It delivers the parsed
 * social signals to the given callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.communities.SocialSignals;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetSocialSignalsRequest extends OneAPIRequest<SocialSignals> {

	private static final String API_NAME = "social_signals";

	public GetSocialSignalsRequest(NetworkCallback<SocialSignals> l) {
		super(Method.GET, API_NAME, l);
	}

}
