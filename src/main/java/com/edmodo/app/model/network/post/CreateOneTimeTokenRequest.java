/*
 * Sends a POST to "one_time_tokens" without body parameters and hands the resulting OneTimeToken
 * to a NetworkCallbackWithHeaders.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Create a one time token for the current user
 *
 */
public class CreateOneTimeTokenRequest extends OneAPIRequest<OneTimeToken> {

    private static final String API_NAME = "one_time_tokens";

    public CreateOneTimeTokenRequest(NetworkCallbackWithHeaders<OneTimeToken> callback) {
        super(Method.POST, API_NAME, callback);
    }
}
