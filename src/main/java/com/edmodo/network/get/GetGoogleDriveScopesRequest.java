/*
 * Builds a GET request to Google's OAuth2 tokeninfo endpoint for an access token, with the reply
 * parsed into a Boolean.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.library.GoogleDriveScopesParser;
import com.edmodo.network.GoogleDriveRequest;

public class GetGoogleDriveScopesRequest extends GoogleDriveRequest<Boolean> {

    public GetGoogleDriveScopesRequest(String accessToken, NetworkCallback<Boolean> callback) {
        super(Method.GET, null, accessToken, new GoogleDriveScopesParser(), callback);

        // The token goes both to the base request and to the access_token query parameter that
        // tokeninfo reads.
        addUrlParam("access_token", accessToken);
    }

    @Override
    protected String constructBaseUrl() {
        return "https://www.googleapis.com/oauth2/v1/tokeninfo";
    }
}
