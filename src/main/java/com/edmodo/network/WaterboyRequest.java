/*
 * Base for Waterboy server requests. The URL is the Waterboy server path with the API name added
 * as a segment, and the session access token goes in an access_token URL parameter.
 */
package com.edmodo.network;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.Session;
import com.edmodo.app.model.network.APIBuilder;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.Map;

public abstract class WaterboyRequest<D> extends BaseClassroomRequest<D> {
    private final String mApiName;

    /**
     * No body and no parser, so the callback receives a null result.
     */
    public WaterboyRequest(int method, String apiName, NetworkCallback<D> callback) {
        this(method, apiName, null, null, callback);
    }

    public WaterboyRequest(int method, String apiName, Parser<D> parser, BaseNetworkCallback<D> callback) {
        this(method, apiName, null, parser, callback);
    }

    public WaterboyRequest(int method, String apiName, Map<String, Object> bodyParams, Parser<D> parser, BaseNetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
        this.mApiName = apiName;
        init();
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrlString = AppSettings.getWaterboyServerPath();

        return new APIBuilder(baseUrlString)
                .addSegment(mApiName)
                .build();
    }

    private void init() {
        // The token is read once, at construction; unlike OneAPIRequest, there is no expiry check
        // or renewal before sending.
        addUrlParam("access_token", Session.getAccessToken());
    }
}
