/*
 * Queries Google's OAuth2 tokeninfo endpoint about an access token and parses the reply as
 * GoogleDriveScopes. It replaces the base URL with a fixed address and sends the token as the
 * access_token query parameter, besides passing it to GoogleDriveRequest.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.library.GoogleDriveScopes;
import com.edmodo.androidlibrary.network.GoogleDriveRequest;
import com.edmodo.androidlibrary.network.NetworkCallback;

public class GetGoogleDriveScopesRequest extends GoogleDriveRequest<GoogleDriveScopes> {

    public GetGoogleDriveScopesRequest(String accessToken,
            NetworkCallback<GoogleDriveScopes> listener) {
        super(Method.GET, null, accessToken, listener);
        addUrlParam("access_token", accessToken);
    }

    @Override
    protected String constructBaseUrl() {
        return "https://www.googleapis.com/oauth2/v1/tokeninfo";
    }
}
