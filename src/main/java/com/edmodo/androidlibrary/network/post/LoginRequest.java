package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to login with username and password.
 */
public class LoginRequest extends OneAPIRequest<AuthorizeResult> {

    /**
     * Selectors for which client id goes into the login body; any other value logs an error and
     * leaves client_id out.
     */
    public static final int CLIENT_ID_ONE_API = 0;
    public static final int CLIENT_ID_SNAPSHOT = 1;

    private static final String API_NAME = "oauth/client_authorize";

    public LoginRequest(String username, String password, String countryCode, int clientIdType,
            NetworkCallback<AuthorizeResult> callback) {
        super(Method.POST,
                API_NAME,
                constructBodyParams(username, password, countryCode, clientIdType),
                callback);

        // Login request doesn't need access token.
        setRequiresAccessToken(false);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param username The user's login name.
     * @param password The user's password.
     * @param countryCode The code of the user's country.
     * @param clientIdType Type of the client id.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String username, String password,
            String countryCode, int clientIdType) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("username", username);
        bodyParams.put("password", password);
        bodyParams.put("country_code", countryCode);
        // Scope is always "all" for login.
        bodyParams.put("scope", "all");
        String clientId = null;
        if (clientIdType == CLIENT_ID_ONE_API) {
            clientId = AppSettings.getOneApiClientId();
        } else if (clientIdType == CLIENT_ID_SNAPSHOT) {
            clientId = AppSettings.getSnapshotClientId();
        } else {
            // A bad type is only logged, not thrown, so the request is still built and sent
            // without a client_id.
            ExceptionLogUtil.log(new IllegalArgumentException(LoginRequest.class.getName()
                    + "Invalid client id type: " + clientIdType));
        }
        // A null id, whether from an unknown type or from settings, leaves the key out rather than
        // sending a null value.
        if (clientId != null) {
            bodyParams.put("client_id", clientId);
        }
        return bodyParams;
    }
}
