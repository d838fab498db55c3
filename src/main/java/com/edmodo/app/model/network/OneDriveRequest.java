/*
 * Base class for calls to the OneDrive API through Microsoft Graph for the signed-in account. The
 * URL is the Graph drive root plus the API name, and the Office 365 access token from Session is
 * sent as a bearer header. JSON is requested and one retry is set.
 */
package com.edmodo.app.model.network;

import com.edmodo.app.model.Session;

import java.util.Map;

public abstract class OneDriveRequest<D> extends EdmodoRequest<D> {

    private String mApiName;

    public OneDriveRequest(int method, String apiName, NetworkCallback<D> callback) {
        this(method, apiName, null, callback);
    }

    public OneDriveRequest(int method, String apiName,
                           Map<String, Object> bodyParams, NetworkCallback<D> callback) {
        super(method, bodyParams, callback);
        mApiName = apiName;

        init();
    }

    @Override
    protected String constructBaseUrl() {
        return "https://graph.microsoft.com/v1.0/me/drive/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        // The token is read once at construction, so a later token change in Session does not
        // reach a request that was already built.
        addHeader("Authorization", "Bearer " + Session.getOffice365AccessToken());
        addHeader("Accept", "application/json");
    }
}
