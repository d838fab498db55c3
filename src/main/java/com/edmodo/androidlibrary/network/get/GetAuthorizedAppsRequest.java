/*
 * Builds a GET to oauth/authorized_applications for one page of apps, with auto_authorized_apps
 * set to true.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.datastructure.AuthorizedApp;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.List;

/**
 * Used to get the authorized apps the current user is linked to.
 */
public class GetAuthorizedAppsRequest extends OneAPIRequest<List<AuthorizedApp>> {
	public final static String API_NAME = "oauth/authorized_applications";
	
	public GetAuthorizedAppsRequest(NetworkCallbackWithHeaders<List<AuthorizedApp>> callback, int page) {
		super(Method.GET, API_NAME, callback);
		
		addUrlParam("auto_authorized_apps", true);
		addUrlParam("page", page);
		// The page size is fixed at 100, so callers choose only the page.
		addUrlParam("per_page", 100);
	}
}
