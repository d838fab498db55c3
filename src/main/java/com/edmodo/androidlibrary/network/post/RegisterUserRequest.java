package com.edmodo.androidlibrary.network.post;

import com.edmodo.androidlibrary.datastructure.authentication.AuthorizeResult;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.androidlibrary.settings.AppSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * One API request to sign up for a new user.
 */
public class RegisterUserRequest extends OneAPIRequest<AuthorizeResult> {

    private static final String API_NAME = "registrations";

    /**
     * Creates a new instance of this class.
     *
     * @param username User's login name.
     * @param email User's email address.
     * @param password User's password.
     * @param type The type of the user account.
     * @param firstName User's first name.
     * @param lastName User's last name.
     * @param userTitle User's title.
     * @param groupCode Group code to join on sign up.
     * @param schoolCode School code of the user.
     * @param callback Corresponding callback.
     */
    public RegisterUserRequest(String username, String email, String password, String type,
            String firstName, String lastName, String userTitle, String groupCode,
            String schoolCode,
            NetworkCallback<AuthorizeResult> callback) {

        // The client id and scope go in the body so the new account comes back already authorized,
        // as an AuthorizeResult.
        super(Method.POST, API_NAME, constructBodyParams(username, email, password, type, firstName,
                        lastName, userTitle, groupCode, schoolCode),
                callback);

        // OAuth token is not needed here.
        setRequiresAccessToken(false);
    }

    /**
     * Constructs and returns the appropriate map of parameters ready to be used in the request.
     *
     * @param username User's login name.
     * @param email User's email address.
     * @param password User's password.
     * @param type The type of the user account.
     * @param firstName User's first name.
     * @param lastName User's last name.
     * @param userTitle User's title.
     * @param groupCode Group code to join on sign up.
     * @param schoolCode School code of the user.
     * @return The constructed parameters.
     */
    private static Map<String, Object> constructBodyParams(String username, String email,
            String password, String type, String firstName, String lastName, String userTitle,
            String groupCode, String schoolCode) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Scope is "all auth", unlike login, which sends "all".
        bodyParams.put("scope", "all auth");
        bodyParams.put("client_id", AppSettings.getOneApiClientId());
        bodyParams.put("type", type);
        bodyParams.put("username", username);
        bodyParams.put("email", email);
        bodyParams.put("password", password);
        bodyParams.put("first_name", firstName);
        bodyParams.put("last_name", lastName);
        bodyParams.put("user_title", userTitle);
        // Group and school codes are sent even when null, so they stay optional for the server to
        // ignore.
        bodyParams.put("group_code", groupCode);
        bodyParams.put("school_code", schoolCode);
        return bodyParams;
    }
}
