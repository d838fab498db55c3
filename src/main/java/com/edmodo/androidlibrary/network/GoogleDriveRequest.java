/*
 * Base for requests to the Google Drive v2 REST API. Subclasses pass an endpoint path and an
 * optional OAuth token. The URL is the fixed v2 root plus that path, every request asks for JSON,
 * and the token is sent as a bearer Authorization header when present.
 */
package com.edmodo.androidlibrary.network;

import java.util.Map;

public abstract class GoogleDriveRequest<D> extends EdmodoRequest<D> {
    private String mApiName;
    private String mGoogleDriveToken;

    public GoogleDriveRequest(int method, String api, String googleDriveToken,
                              NetworkCallback<D> callback) {
        this(method, api, googleDriveToken, null, callback);
    }

    public GoogleDriveRequest(int method, String api, String googleDriveToken,
                              Map<String, Object> paramsBody, NetworkCallback<D> callback) {
        super(method, paramsBody, callback);

        mApiName = api;
        mGoogleDriveToken = googleDriveToken;

        // Runs only after both fields are set, because it reads the token to decide on the
        // Authorization header.
        init();
    }

    @Override
    protected String constructBaseUrl() {
        return "https://www.googleapis.com/drive/v2/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        addHeader("Accept", "application/json");

        // A null token sends the request with no Authorization header at all, rather than one
        // reading "Bearer null".
        if (mGoogleDriveToken != null) {
            addHeader("Authorization", "Bearer " + mGoogleDriveToken);
        }
    }
}
