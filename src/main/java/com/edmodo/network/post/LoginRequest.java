/*
 * Logs in with a username and password and returns an authorization code. AuthenticationCodeParser
 * reduces the response to a String. The client id in the body is picked by clientIdType, so the
 * same credentials can yield a code for either the main API client or the snapshot client.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.authentication.AuthenticationCodeParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends OneAPIRequest<String> {
    private static final String API_NAME = "oauth/client_authorize";
    /**
     * The only two values constructBodyParams accepts for clientIdType.
     */
    public static final int CLIENT_ID_ONE_API = 0;
    public static final int CLIENT_ID_SNAPSHOT = 1;

    public LoginRequest(String username, String password, int clientIdType,
                        NetworkCallback<String> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(username, password, clientIdType),
            new AuthenticationCodeParser(),
            callback
        );
        // The caller is not logged in yet, so no access token is required.
        setRequiresAccessToken(false); // TODO signify we require this during construction.
    }

    private static Map<String, Object> constructBodyParams(String username, String password,
                                                           int clientIdType) {

        Map<String, Object> bodyParams = new HashMap<String, Object>();
        bodyParams.put("username", username);
        bodyParams.put("password", password);
        bodyParams.put("scope", "all");

        String clientId;
        if (clientIdType == CLIENT_ID_ONE_API) {
            clientId = AppSettings.getOneApiClientId();
        } else if (clientIdType == CLIENT_ID_SNAPSHOT) {
            clientId = AppSettings.getSnapshotClientId();
        } else {
            // Any other type, such as 2, throws while the super arguments are being evaluated, so
            // no request object is created.
            throw new IllegalArgumentException("Invalid client id type.");
        }

        bodyParams.put("client_id", clientId);

        return bodyParams;
    }
}
