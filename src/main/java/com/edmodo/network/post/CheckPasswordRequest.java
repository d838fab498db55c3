/*
 * Builds a POST to "oauth/client_authorize" that submits a username and password with the app's
 * client id; the result type is Void and no parser is passed.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckPasswordRequest extends OneAPIRequest<Void> {

    private static final String API_NAME = "oauth/client_authorize";

    public CheckPasswordRequest(String username,
                                String password,
                                NetworkCallback<Void> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(username, password),
                null,
                callback);
    }

    private static Map<String, Object> constructBodyParams(String username,
                                                           String password) {
        // Both credentials are put in as given, with no empty check. Scope is always "all", and
        // client_id is read from AppSettings each time a request is built.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("username", username);
        bodyParams.put("password", password);
        bodyParams.put("scope", "all");
        bodyParams.put("client_id", AppSettings.getOneApiClientId());
        return bodyParams;
    }
}
