/*
 * Builds a POST request to the client authorize endpoint. It sends the username, password and
 * country code, a fixed scope of all, and the client id from the current app settings. The body
 * map is built by a static helper because it is passed to the superclass constructor.
 */
package com.edmodo.app.model.network.post;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.authentication.AuthorizeResult;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends OneAPIRequest<AuthorizeResult>
{
    private static final String API_NAME = "oauth/client_authorize";

    public LoginRequest(String username, String password, String countryCode,
            NetworkCallback<AuthorizeResult> networkCallback)
    {
        // 1 = POST
        super(Method.POST, API_NAME,
                constructBodyParams(username, password, countryCode), networkCallback);
        // This request runs before any authorization result exists, so it is marked as not needing
        // an access token.
        setRequiresAccessToken(false);
    }

    private static Map<String, Object> constructBodyParams(String username, String password,
            String countryCode)
    {
        Map<String, Object> body = new HashMap<>();
        body.put("username", username);
        body.put("password", password);
        body.put("country_code", countryCode);
        body.put("scope", "all");
        // Read at construction, so the client id is whatever AppSettings.current holds when the
        // request is created.
        body.put("client_id", AppSettings.current.getOneApiClientId());
        return body;
    }
}
