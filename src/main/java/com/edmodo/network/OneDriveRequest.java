/*
 * Builds OneDrive requests against one of two endpoints chosen from the session. With a non-empty
 * Office 365 token it uses the Microsoft Graph drive of the signed-in user and sends that token as
 * a bearer header. Otherwise it uses the OneDrive API and passes the OneDrive token as an
 * access_token URL parameter.
 */
package com.edmodo.network;

import com.edmodo.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.RetryPolicy;
import com.edmodo.androidlibrary.parser.Parser;

import java.util.Map;

public abstract class OneDriveRequest<D> extends BaseClassroomRequest<D> {

    private String mApiName;

    public OneDriveRequest(int method, String apiName, Parser<D> parser, NetworkCallback<D> callback) {
        this(method, apiName, null, parser, callback);
    }

    public OneDriveRequest(int method, String apiName, Map<String, Object> bodyParams, Parser<D> parser, NetworkCallback<D> callback) {
        super(method, bodyParams, parser, callback);
        mApiName = apiName;
        init();
    }

    @Override
    protected String constructBaseUrl() {
        String onedrivePath;

        // This must use the same test as init(), so that the URL and the kind of authentication
        // match; a null token string would throw here.
        if (!Session.getOffice365AccessToken().isEmpty()) {
            onedrivePath = "https://graph.microsoft.com/v1.0/me/drive";
        }
        else {
            onedrivePath = "https://api.onedrive.com/v1.0/drive";
        }

        return onedrivePath + "/" + mApiName;
    }

    @Override
    protected RetryPolicy getRetryPolicy() {
        return new RetryPolicy(1);
    }

    private void init() {
        if (!Session.getOffice365AccessToken().isEmpty()) {
            addHeader("Authorization", "Bearer " + Session.getOffice365AccessToken());
        }
        else {
            addUrlParam("access_token", Session.getOneDriveAccessToken());
        }

        addHeader("Accept", "application/json");
    }
}
