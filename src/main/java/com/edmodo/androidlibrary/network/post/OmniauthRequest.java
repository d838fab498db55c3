package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Do omniauth.
 */
public class OmniauthRequest extends OneAPIRequest<OmniauthResponse> {
    /**
     * Accepted values for the provider, sent as-is in the body.
     */
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_OFFICE = "office";

    private static final String API_NAME = "omniauth_callbacks/access_token";

    private static final String KEY_OMNIAUTH_USER = "omniauth_user";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PROVIDER = "provider";

    /**
     * Creates a instance of this class.
     *
     * @param provider Allowed values - "google", "office".
     * @param callback Corresponding callback.
     */
    public OmniauthRequest(String provider,
            NetworkCallbackWithHeaders<OmniauthResponse> callback) {
        // The callback type also receives response headers.
        super(Method.POST, API_NAME, createBodyParams(provider), callback);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param provider Allowed values - "google", "office".
     * @return The constructed parameters.
     */
    private static Map<String, Object> createBodyParams(String provider) {
        Map<String, Object> params = new HashMap<>();

        // The fields go inside a JSONObject under "omniauth_user", not at the top level of the
        // body.
        JSONObject usrObj = new JSONObject();
        try {
            // The user id comes from the current Session, so a user must be signed in before this
            // request is built.
            usrObj.put(KEY_USER_ID, Session.getCurrentUserId());
            usrObj.put(KEY_PROVIDER, provider);
        } catch (JSONException e) {
            // A JSONException is only printed; the request still goes out with whatever fields
            // were put before the failure.
            e.printStackTrace();
        }

        params.put(KEY_OMNIAUTH_USER, usrObj);

        return params;
    }
}
