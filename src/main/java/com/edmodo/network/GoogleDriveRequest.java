/*
 * Builds requests to the Google Drive v2 REST API. The URL is the Drive base with the API name
 * appended, and the constructor adds a JSON Accept header and, when a Google token is given, a
 * bearer Authorization header.
 */
package com.edmodo.network;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.Map;

public abstract class GoogleDriveRequest<D> extends BaseClassroomRequest<D> {

    private String mApiName;
    private String mGoogleDriveToken;

    public GoogleDriveRequest(int method, String apiName, String googleToken, Parser<D> parser, NetworkCallback<D> callback) {
        this(method, apiName, googleToken,null, parser, callback);
    }

    public GoogleDriveRequest(int method, String apiName, String googleToken, Map<String, Object> bodyParams, Parser<D> parser,
                              NetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
        mApiName = apiName;
        mGoogleDriveToken = googleToken;
        init();
    }

    @Override
    protected String constructBaseUrl() {
        // apiName is appended as given, so "files" gives .../drive/v2/files.
        return "https://www.googleapis.com/drive/v2/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        addHeader("Accept", "application/json");
        // With a null token no Authorization header is sent, and the token is fixed at
        // construction.
        if (mGoogleDriveToken != null) {
            addHeader("Authorization", "Bearer " + mGoogleDriveToken);
        }
    }
}
