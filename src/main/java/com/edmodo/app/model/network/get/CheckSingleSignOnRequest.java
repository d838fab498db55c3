package com.edmodo.app.model.network.get;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.oneapi.SingleSignOn;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

/**
 * Check if the current user exists for single-sign-on with the given provider
 *  ex: CheckSingleSignOnRequest(PROVIDER_GOOGLE)
 *
 * Parameters:
 * - user_id: (long) - id of the current user
 * - provider: (String) - google or office
 */
public class CheckSingleSignOnRequest extends OneAPIRequest<SingleSignOn> {

    /**
     * Accepted values for the provider URL parameter.
     */
    public static final String PROVIDER_GOOGLE = "google",
                                PROVIDER_OFFICE = "office";

    private static final String API_NAME = "omniauth_callbacks/sso_user_exists.json";

    /**
     * Always checks the user currently in Session, not a user passed in.
     */
    public CheckSingleSignOnRequest ( String provider, NetworkCallback<SingleSignOn> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        addUrlParam("user_id", Session.getCurrentUserId());
        addUrlParam("provider", provider);
    }
}
