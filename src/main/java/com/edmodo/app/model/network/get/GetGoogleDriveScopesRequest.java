package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.library.GoogleDriveScopes;
import com.edmodo.app.model.network.GoogleDriveRequest;
import com.edmodo.app.model.network.NetworkCallback;

/**
 * This class represents a request for getting the Google Drive scopes that have been approved
 * by the user. The request only sends the access_token.
 */
public class GetGoogleDriveScopesRequest extends GoogleDriveRequest<GoogleDriveScopes> {

    public GetGoogleDriveScopesRequest(String accessToken, NetworkCallback<GoogleDriveScopes> callback) {
        // No API name is given because constructBaseUrl supplies the full tokeninfo URL.
        super(Method.GET, null, accessToken, callback);

        // The token is passed again as a query parameter, since this endpoint reads it from the
        // URL.
        addUrlParam("access_token", accessToken);
    }

    @Override
    protected String constructBaseUrl() {
        return "https://www.googleapis.com/oauth2/v1/tokeninfo";
    }
}
