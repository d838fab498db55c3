/*
 * Builds a parameterless GET for social signals and delivers a SocialSignals object to the
 * callback.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.communities.SocialSignals;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

public class GetSocialSignalsRequest extends OneAPIRequest<SocialSignals> {

    private final static String API_NAME = "social_signals";

    public GetSocialSignalsRequest(NetworkCallback<SocialSignals> callback) {
        super(Method.GET, API_NAME, callback);
    }
}
