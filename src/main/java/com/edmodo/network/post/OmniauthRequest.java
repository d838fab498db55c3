/*
 * Asks for an access token tied to a sign-in provider for the current user. The body holds a
 * single omniauth_user JSON object with the Session user id and the provider name.
 * OmniauthAccessTokenParser turns the reply into an OmniauthResponse.
 */
package com.edmodo.network.post;

import com.edmodo.Session;
import com.edmodo.app.model.datastructure.OmniauthResponse;
import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.androidlibrary.parser.OmniauthAccessTokenParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OmniauthRequest extends OneAPIRequest<OmniauthResponse> {

    private static final String API_NAME = "omniauth_callbacks/access_token";

    private static final String KEY_OMNIAUTH_USER = "omniauth_user";
    private static final String KEY_PROVIDER = "provider";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Expected values for the provider argument; any other string is sent unchanged.
     */
    public static final String PROVIDER_GOOGLE = "google";
    public static final String PROVIDER_OFFICE = "office";

    public OmniauthRequest(String provider, BaseNetworkCallback<OmniauthResponse> callback) {
        super(
            1,
            API_NAME,
            createBodyParams(provider),
            new OmniauthAccessTokenParser(),
            callback
        );
    }

    private static Map<String, Object> createBodyParams(String provider) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        JSONObject omniauthUserObj = new JSONObject();
        try {
            omniauthUserObj.put(KEY_USER_ID, Session.getCurrentUserId());
            omniauthUserObj.put(KEY_PROVIDER, provider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bodyParams.put(KEY_OMNIAUTH_USER, omniauthUserObj);
        return bodyParams;
    }
}
