/*
 * Base for OneDrive file requests that picks its endpoint and credentials from the session. When
 * an Office 365 token is stored, it targets the current user's drive on Microsoft Graph and sends
 * that token as a bearer header. Otherwise it targets the consumer OneDrive API and passes the
 * OneDrive token as an access_token query parameter.
 */
package com.edmodo.androidlibrary.network;

import com.edmodo.androidlibrary.Session;

import java.util.Map;

public abstract class OneDriveRequest<D> extends EdmodoRequest<D> {
    private String mApiName;

    public OneDriveRequest(int method, String api, NetworkCallback<D> callback) {
        this(method, api, null, callback);
    }

    public OneDriveRequest(int method, String api, Map<String, Object> paramsBody, NetworkCallback<D> callback) {
        super(method, paramsBody, callback);

        mApiName = api;
        init();
    }

    @Override
    protected String constructBaseUrl() {
        String baseUrl;
        // This check must agree with the one in init(), so that the chosen root and the credential
        // style always match.
        if (!Session.getOffice365AccessToken().isEmpty()) {
            baseUrl = "https://graph.microsoft.com/v1.0/me/drive";
        } else {
            baseUrl = "https://api.onedrive.com/v1.0/drive";
        }
        return baseUrl + "/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        if (!Session.getOffice365AccessToken().isEmpty()) {
            addHeader("Authorization", "Bearer " + Session.getOffice365AccessToken());
        } else {
            addUrlParam("access_token", Session.getOneDriveAccessToken());
        }
        addHeader("Accept", "application/json");
    }
}
