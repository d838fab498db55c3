package com.edmodo.app.model.network.post;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to get omniauth access token.
 */
public class OmniauthRequest extends OneAPIRequest<OmniauthResponse>
{
    private static final String API_NAME = "omniauth_callbacks/access_token";

    /**
     * Accepted values for provider.
     */
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_OFFICE = "office";

    private static final String KEY_OMNIAUTH_USER = "omniauth_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PROVIDER = "provider";

    /**
     * Construct the request to get omniauth access token.
     *
     * @param provider Name of the auth provider
     * @param callback Network callback
     */
    public OmniauthRequest(String provider, NetworkCallbackWithHeaders<OmniauthResponse> callback)
    {
        super(Method.POST, API_NAME, createBodyParams(provider), callback);
    }

    /**
     * Helper to create the body parameters.
     *
     * @param provider Name of the auth provider
     * @return Map of the body parameters.
     */
    private static Map<String, Object> createBodyParams(String provider)
    {
        Map<String, Object> bodyParams = new HashMap<>();

        JSONObject omniauthUser = new JSONObject();
        try {
            // The user id comes from the session, so a user must be logged in when this request is
            // built.
            omniauthUser.put(KEY_USER_ID, Session.getCurrentUserId());
            omniauthUser.put(KEY_PROVIDER, provider);
        } catch (JSONException e) {
            // On a JSON failure the partly filled object is still sent.
            e.printStackTrace();
        }

        bodyParams.put(KEY_OMNIAUTH_USER, omniauthUser);
        return bodyParams;
    }
}
