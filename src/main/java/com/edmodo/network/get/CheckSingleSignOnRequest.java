package com.edmodo.network.get;

import com.edmodo.Session;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.CheckSingleSignOnParser;

/**
 * Calls the API to check if the user has sign in via SSO with a SSO account.
 */

public class CheckSingleSignOnRequest extends OneAPIRequest<Boolean> {

    /**
     * Provider values meant for the constructor. Any other string is passed through unchecked.
     */
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_OFFICE = "office";

    private static final String API_NAME = "omniauth_callbacks/sso_user_exists.json";

    public CheckSingleSignOnRequest(String provider, NetworkCallback<Boolean> callback) {
        super(Method.GET, API_NAME, new CheckSingleSignOnParser(), callback);

        // The user id is read from the session when the request is built, not when it is sent.
        addUrlParam("user_id", Session.getCurrentUserId());
        addUrlParam("provider", provider);
    }
}
