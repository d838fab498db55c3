/*
 * Sends a PUT to users that changes a user's password. The body carries both the current and the
 * new password, and the user id is added as a path segment.
 */
package com.edmodo.network.put;

import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.network.OneAPIRequest;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordRequest extends OneAPIRequest<User>
{
    private static final String API_NAME = "users";

    private static final String CURRENT_PASSWORD = "current_password";
    private static final String PASSWORD = "password";

    public UpdatePasswordRequest(long userId, String currentPassword, String password,
                                 NetworkCallback<User> callback)
    {
        // The parser argument is null here, while every other update request in this package
        // passes a parser for its reply type.
        super(Method.PUT, API_NAME, constructBodyParams(currentPassword, password),
                null, callback);

        addSegment(userId);
    }

    private static Map<String, Object> constructBodyParams(String currentPassword, String password)
    {
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put(CURRENT_PASSWORD, currentPassword);
        bodyParams.put(PASSWORD, password);

        return bodyParams;
    }

}
