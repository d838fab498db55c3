/*
 * Requests authorized OAuth applications one page at a time, with the response headers passed to
 * the callback.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.AuthorizedApp;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.List;

public class GetAuthorizedAppsRequest extends OneAPIRequest<List<AuthorizedApp>> {
    public static final String API_NAME = "oauth/authorized_applications";

    public GetAuthorizedAppsRequest(NetworkCallbackWithHeaders<List<AuthorizedApp>> callback,
            int page) {
        super(Method.GET, API_NAME, callback);
        // Asks the server to include automatically authorized applications as well.
        this.addUrlParam("auto_authorized_apps", true);
        this.addUrlParam("page", page);
        // Page size is fixed at 100, so callers choose only the page number.
        this.addUrlParam("per_page", 100);
    }
}
