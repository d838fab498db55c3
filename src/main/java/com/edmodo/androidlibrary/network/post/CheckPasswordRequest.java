/*
 * Checks a username and password by POSTing them to oauth/client_authorize with scope all and the
 * client id from AppSettings. The response type is Void, so the callback shows the outcome only
 * through success or failure.
 */
package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Request to check if the user's password is correct.
 */
public class CheckPasswordRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "oauth/client_authorize";

    public CheckPasswordRequest(String username,
            String password,
            NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(username, password), callback);
    }

    private static Map<String, Object> constructBodyParams(String username,
            String password) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Neither credential is checked here, so null values go into the map as given.
        bodyParams.put("username", username);
        bodyParams.put("password", password);
        bodyParams.put("scope", "all");
        bodyParams.put("client_id", AppSettings.getOneApiClientId());

        return bodyParams;
    }

}
