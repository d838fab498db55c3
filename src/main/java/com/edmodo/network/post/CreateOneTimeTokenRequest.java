package com.edmodo.network.post;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.OneTimeTokenParser;

/**
 * One API endpoint for generating one-time tokens for the Edmodo User signed in.
 */
public class CreateOneTimeTokenRequest extends OneAPIRequest<String> {
    /**
     * Takes no parameters; the server generates the token for the signed-in user, and the parser
     * returns it as a String.
     */
    public CreateOneTimeTokenRequest(BaseNetworkCallback<String> callback) {
        super(Method.POST, "one_time_tokens", new OneTimeTokenParser(), callback);
    }
}
