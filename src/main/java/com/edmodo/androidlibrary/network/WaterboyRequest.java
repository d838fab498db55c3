/*
 * Base for requests to the server at AppSettings.getWaterboyServerPath(): the URL is that path
 * plus the API name, and the session access token goes in an access_token query parameter.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.app.model.network.APIBuilder;

import com.edmodo.androidlibrary.Session;
import com.edmodo.androidlibrary.settings.AppSettings;

import java.util.Map;

public abstract class WaterboyRequest<D> extends EdmodoRequest<D> {
    private final String mApiName;

    public WaterboyRequest(int method, String api, NetworkCallback<D> callback) {
        this(method, api, null, callback);
    }

    public WaterboyRequest(int method, String api, Map<String, Object> params, NetworkCallbackWithHeaders<D> callback) {
        super(method, params, callback);

        mApiName = api;
        init();
    }

    @Override
    protected String constructBaseUrl() {
        return new APIBuilder(AppSettings.getWaterboyServerPath())
                .addSegment(mApiName)
                .build();
    }

    /**
     * Called from the constructor, so the parameter holds the token current when the request is
     * built, not when it is sent.
     */
    private void init() {
        addUrlParam("access_token", Session.getAccessToken());
    }
}
