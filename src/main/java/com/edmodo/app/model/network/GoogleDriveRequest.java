/*
 * Base class for calls to the Google Drive v2 REST API. Subclasses supply the method, the path
 * under the fixed Drive base URL and an optional body. This class adds the JSON Accept header, a
 * bearer Authorization header when a token is given, and a policy of one retry.
 */
package com.edmodo.app.model.network;

import java.util.Map;

public abstract class GoogleDriveRequest<D> extends EdmodoRequest<D> {

    private String mGoogleDriveToken;
    private String mApiName;

    public GoogleDriveRequest(int method, String apiName, String googleDriveToken, NetworkCallback<D> callback) {
        this(method, apiName, googleDriveToken, null, callback);
    }

    public GoogleDriveRequest(int method, String apiName, String googleDriveToken,
                              Map<String, Object> bodyParams, NetworkCallback<D> callback) {
        super(method, bodyParams, callback);
        mApiName = apiName;
        mGoogleDriveToken = googleDriveToken;

        init();
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrl = "https://www.googleapis.com/drive/v2/";
        return baseUrl + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        addHeader("Accept", "application/json");
        // With a null token the Authorization header is left out and the call goes out
        // unauthenticated.
        if (mGoogleDriveToken != null) {
            addHeader("Authorization", "Bearer " + mGoogleDriveToken);
        }
    }
}
