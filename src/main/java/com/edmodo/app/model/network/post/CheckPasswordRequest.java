/*
 * Verifies a username and password by POSTing them to oauth/client_authorize with scope all and
 * the app's OneAPI client id. The response is typed Void.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckPasswordRequest extends OneAPIRequest<Void> {
    private static final String API_NAME = "oauth/client_authorize";

    public CheckPasswordRequest(String username, String password, NetworkCallback<Void> callback) {
        super(Method.POST, API_NAME, constructBodyParams(username, password), callback);
    }

    private static Map<String, Object> constructBodyParams(String username, String password) {
        Map<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        body.put("scope", "all");
        // The client id is read from AppSettings.current when the request is built.
        body.put("client_id", AppSettings.current.getOneApiClientId());

        return body;
    }
}
