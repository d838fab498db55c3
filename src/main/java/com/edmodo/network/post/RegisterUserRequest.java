/*
 * Registers a new account and returns an authorization code. The body combines the profile fields
 * with a fixed scope and the main API client id. AuthenticationCodeParser reduces the reply to a
 * String, as LoginRequest does for an existing account.
 */
package com.edmodo.network.post;

import com.edmodo.androidlibrary.settings.AppSettings;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.parser.authentication.AuthenticationCodeParser;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterUserRequest extends OneAPIRequest<String> {

    private static final String API_NAME = "registrations";

    public RegisterUserRequest(String username, String email, String password, String accountType,
                               String firstName, String lastName, String title, String groupCode,
                               NetworkCallback<String> callback) {
        super(
            1,
            API_NAME,
            constructBodyParams(username, email, password, accountType, firstName, lastName, title,
                                groupCode),
            new AuthenticationCodeParser(),
            callback
        );

        // The user has no account yet, so the request must go out without an access token.
        setRequiresAccessToken(false); // TODO signify we require this during construction.
    }

    private static Map<String, Object> constructBodyParams(String username, String email,
                                                           String password, String accountType,
                                                           String firstName, String lastName,
                                                           String title, String groupCode) {
        Map<String, Object> bodyParams = new HashMap<String, Object>();
        // The scope here is "all auth", which differs from the "all" that LoginRequest sends.
        bodyParams.put("scope", "all auth");
        bodyParams.put("client_id", AppSettings.getOneApiClientId());

        bodyParams.put("type", accountType);
        bodyParams.put("username", username);
        bodyParams.put("email", email);
        bodyParams.put("password", password);
        bodyParams.put("first_name", firstName);
        bodyParams.put("last_name", lastName);
        bodyParams.put("user_title", title);
        // Every field is put as given with no checks, so a null argument such as a missing
        // groupCode stays in the map as a null value.
        bodyParams.put("group_code", groupCode);

        return bodyParams;
    }
}
