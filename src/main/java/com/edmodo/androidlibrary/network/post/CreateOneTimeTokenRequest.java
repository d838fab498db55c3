/*
 * Asks the one_time_tokens endpoint for a new token with a POST that carries no body parameters
 * and is typed to return a OneTimeToken.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.app.model.datastructure.oneapi.OneTimeToken;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class CreateOneTimeTokenRequest extends OneAPIRequest<OneTimeToken> {

    public CreateOneTimeTokenRequest(NetworkCallbackWithHeaders<OneTimeToken> callback) {
        super(Method.POST, "one_time_tokens", callback);
    }

}
