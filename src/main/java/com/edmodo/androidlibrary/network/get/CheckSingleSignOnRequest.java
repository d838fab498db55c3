package com.edmodo.androidlibrary.network.get;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;

/**
 * Used to check if the current user has a SSO account linked for the given provider.
 */
public class CheckSingleSignOnRequest extends OneAPIRequest<SingleSignOn> {
	private final static String API_NAME = "omniauth_callbacks/sso_user_exists.json";
	
	public final static String PROVIDER_OFFICE = "office";
	public final static String PROVIDER_GOOGLE = "google";
	
	/**
	 * The user id is read from the session when the request is built, so a later session change
	 * does not affect this request.
	 */
	public CheckSingleSignOnRequest(String provider, NetworkCallback<SingleSignOn> callback) {
		super(Method.GET, API_NAME, callback);
		
		addUrlParam("user_id", Session.getCurrentUserId());
		addUrlParam("provider", provider);
	}
}
